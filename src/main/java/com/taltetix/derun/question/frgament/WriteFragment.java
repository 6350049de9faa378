/*
 * Shows one question from a list at a given index and lets the user either answer it or review it
 * against the correct letters. writeData must supply the list before onActivityCreated, which
 * builds the zoom popup and then calls setPater. setPater starts a runnable that parses the
 * question, option and analysis HTML with inline images off the main thread, and the handler then
 * rebuilds one Write row per option. bind colours each row from its flags and taps change those
 * flags. submitQuestion fills the URL and map that getUrl and getHashMap return, and success posts
 * eventBean and redraws.
 */
package com.taltetix.derun.question.frgament;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.BaseLazyFragment;
import com.taltetix.derun.custom.MyRecyclerView;
import com.taltetix.derun.custom.write.URLTagHandler;
import com.taltetix.derun.custom.write.ZoomImageView;
import com.taltetix.first.adapter.RyItem;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.bean.Write;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * bind and onBindItemClick below come from RyItem.BindAdapter<Write>, with Write as the row type
 * held in dataList.
 */
public class WriteFragment extends BaseLazyFragment<DataSource<UserData>, Nullable, Write> implements RyItem.BindAdapter<Write> {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content_title)
    TextView tvContentTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_explain)
    TextView tvExplain;
    @Bind(R.id.recycler)
    MyRecyclerView recycler;
    @Bind(R.id.tv_analysis)
    TextView tvAnalysis;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sure_answer)
    TextView tvSureAnswer;
    @Bind(R.id.ly_analyze)
    LinearLayout lyAnalyze;
    /**
     * Filled with the last tapped position, a refresh code and, on the last question, a max flag,
     * but posted to the EventBus only from success().
     */
    EventBean eventBean;

    /**
     * Position of this question in arrayList; every read of question data in this class goes
     * through arrayList.get(index).
     */
    int index ;
    ArrayList<UserData.ListBean> arrayList;
    String title;
    UserData.ListBean.ContentDataBean contentBean;
    /**
     * Set to 1 in review mode (intent extra state other than 0) and 0 in answer mode; bind uses it
     * to decide whether correct options are marked.
     */
    int writeId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_write;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        isPrepared = true;
        eventBean = new EventBean();
        SharedUtil.userInfo(getActivity());
        // The state extra fixes the mode for this view: 0 hides the analysis block and keeps taps
        // active (select 0), while any other value shows the analysis and blocks taps (select 1).
        // getExtras() must not be null here.
        if(getActivity().getIntent().getExtras().getInt("state")==0){
            lyAnalyze.setVisibility(View.GONE);
            select = 0;
            writeId = 0;
        }else {
            lyAnalyze.setVisibility(View.VISIBLE);
            select = 1;
            writeId = 1;
        }
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && !isVisible) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: pop() must create popupWindow and tecent_chat_image before setPater
        // starts the runnable that hands them to every URLTagHandler. The movement methods make
        // the spans in the content and analysis texts respond to taps.
        instantiation();
        commonAdapter = ryItem.boundControl(null, commonAdapter, 0, dataList,  recycler, getActivity(),
                false, R.layout.ry_write, 1, 1);
        pop();
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvAnalysis.setMovementMethod(LinkMovementMethod.getInstance());
        setPater();
    }

    /**
     * Views of the row currently being bound; setItemBg styles whichever row bind assigned here
     * last, so it may only be called inside bind after these are set.
     */
    TextView tvSelectItem, tvContentItem;

    @Override
    public void bind(Write write, ViewHolder holder, final int position, int subscript) {
        tvSelectItem = holder.getView(R.id.tv_select_item);
        tvContentItem = holder.getView(R.id.tv_content_item);
        if (!StringUtils.isEmpty(write.getAnswer())) {
            tvContentItem.setText(write.getAnswer());
            tvSelectItem.setText(write.getOption());
        }
        tvContentItem.setMovementMethod(LinkMovementMethod.getInstance());
         // Review mode: the options the user picked are flagged from the saved answer letters, and
         // correct options get right 2 when the row's letter (position 0 is A, up to 5 for F)
         // occurs in the correct answer.
         if(writeId==1){
             if(!StringUtils.isSpace(arrayList.get(index).getMyAnswer())){
                 switch (position){
                     case 0:
                         // indexOf treats the answer as a set of letters, so order does not
                         // matter: "CA" and "AC" flag the same rows.
                         if(arrayList.get(index).getMyAnswer().indexOf("A")!=-1){
                             write.setWrite(1);
                         }else {
                             write.setWrite(0);
                         }
                         break;
                     case 1:
                         if(arrayList.get(index).getMyAnswer().indexOf("B")!=-1){
                             write.setWrite(1);
                         }else {
                             write.setWrite(0);
                         }
                         break;
                     case 2:
                         if(arrayList.get(index).getMyAnswer().indexOf("C")!=-1){
                             write.setWrite(1);
                         }else {
                             write.setWrite(0);
                         }
                         break;
                     case 3:
                         if(arrayList.get(index).getMyAnswer().indexOf("D")!=-1){
                             write.setWrite(1);
                         }else {
                             write.setWrite(0);
                         }
                         break;
                     case 4:
                         if(arrayList.get(index).getMyAnswer().indexOf("E")!=-1){
                             write.setWrite(1);
                         }else {
                             write.setWrite(0);
                         }
                         break;
                     case 5:
                         if(arrayList.get(index).getMyAnswer().indexOf("F")!=-1){
                             write.setWrite(1);
                         }else {
                             write.setWrite(0);
                         }
                         break;
                 }
             }
             switch (position){
                 case 0:
                     if(arrayList.get(index).getAnswer().indexOf("A")!=-1){
                         write.setRight(2);
                     }
                     break;
                 case 1:
                     if(arrayList.get(index).getAnswer().indexOf("B")!=-1){
                         write.setRight(2);
                     }
                     break;
                 case 2:
                     if(arrayList.get(index).getAnswer().indexOf("C")!=-1){
                         write.setRight(2);
                     }
                     break;
                 case 3:
                     if(arrayList.get(index).getAnswer().indexOf("D")!=-1){
                         write.setRight(2);
                     }
                     break;
                 case 4:
                     if(arrayList.get(index).getAnswer().indexOf("E")!=-1){
                         write.setRight(2);
                     }
                     break;
                 case 5:
                     if(arrayList.get(index).getAnswer().indexOf("F")!=-1){
                         write.setRight(2);
                     }
                     break;
             }
             // Green for a correct option overrides the picked or not-picked styling. Example:
             // saved "AC" with correct "AB" gives green for rows A and B, white on write_red_s for
             // C, and write_red text on write_defults for D.
             if (write.getWrite()==0) {
                 setItemBg(R.color.write_red, R.drawable.write_defults);
             } else {
                 setItemBg(R.color.white, R.drawable.write_red_s);
             }
             if (write.getRight()==2) {
                 setItemBg(R.color.white, R.drawable.write_green);
             }
         }else {
             // Answer mode: the saved letters seed the flags only until the first tap sets first
             // to 1. After that the flags set by onBindItemClick stay as they are, so redraws show
             // the taps rather than the stored answer.
             if (first == 0 &&!StringUtils.isSpace(arrayList.get(index).getMyAnswer())) {
                 switch (position) {
                     case 0:
                         if (arrayList.get(index).getMyAnswer().indexOf("A")!=-1) {
                             write.setWrite(1);
                         } else {
                             write.setWrite(0);
                         }
                         break;
                     case 1:
                         if (arrayList.get(index).getMyAnswer().indexOf("B")!=-1) {
                             write.setWrite(1);
                         } else {
                             write.setWrite(0);
                         }
                         break;
                     case 2:
                         if (arrayList.get(index).getMyAnswer().indexOf("C")!=-1) {
                             write.setWrite(1);
                         } else {
                             write.setWrite(0);
                         }
                         break;
                     case 3:
                         if (arrayList.get(index).getMyAnswer().indexOf("D")!=-1) {
                             write.setWrite(1);
                         } else {
                             write.setWrite(0);
                         }
                         break;
                     case 4:
                         if (arrayList.get(index).getMyAnswer().indexOf("E")!=-1) {
                             write.setWrite(1);
                         } else {
                             write.setWrite(0);
                         }
                         break;
                     case 5:
                         if (arrayList.get(index).getMyAnswer().indexOf("F")!=-1) {
                             write.setWrite(1);
                         } else {
                             write.setWrite(0);
                         }
                         break;
                 }
             }
             if (write.getWrite()==1) {
                 setItemBg(R.color.white, R.drawable.write_red_s);
             } else {
                 setItemBg(R.color.write_red, R.drawable.write_defults);
             }
         }
    }

    /**
     * more collects multiple-choice letters in tap order, for example "CA", starting from the saved
     * answer that the page shows. myAnswer is the value that gets submitted.
     */
    String more = "", answer = "", myAnswer = "";
    /**
     * select blocks taps when it is 1 (review mode). first becomes 1 on the first tap and stays 1,
     * which ends the seeding from the saved answer in bind.
     */
    int select = 0, first = 0;

    @Override
    public void onBindItemClick(View view, ViewHolder viewHolder, int position, int subscript) {
        Log.e("ContentValues", "onBindItemClick: >>>>>>>>>>>>>" + select);
        // Only answer mode reacts; in review mode a tap changes nothing and prepares no event.
        if (select != 1) {
            first = 1;
            answer = dataList.get(position).getOption();
            // moreNum is 4 for type 1 and 2 for type 3, both below 5, so a tap replaces the choice
            // and submits at once. Type 2 (moreNum 5) only toggles and waits for the confirm view.
            if (moreNum < 5) {
                // Type 3 rows show √ and × as options, so the first two positions are turned into
                // the letters A and B before submitting.
                if (moreNum == 2) {
                    if (position == 0) {
                        answer = "A";
                    } else if (position == 1) {
                        answer = "B";
                    }
                }
                for (Write we : dataList) {
                    we.setWrite(0);
                }
                myAnswer = answer;
                // This branch does not notify the adapter itself; the rows are refreshed by
                // notifyDataSetChanged in success().
                dataList.get(position).setWrite(1);
                submitQuestion();
            }else {
                if (dataList.get(position).getWrite() == 0) {
                    dataList.get(position).setWrite(1);
                } else {
                    dataList.get(position).setWrite(0);
                }
                // Toggles the tapped letter in more: starting from empty, tapping C gives "C",
                // then A gives "CA", then C again gives "A". myAnswer follows, but it is only sent
                // when the confirm view calls submitQuestion.
                if (StringUtils.isSpace(more)) {
                    more = answer;
                } else {
                     if (more.indexOf(answer)!=-1) {
                        more = more.replace(answer, "").trim();
                    } else {
                        more = (more + answer).trim();
                    }
                }
                myAnswer = more;
                // Only the tapped row is redrawn, since in this branch the other rows' flags do
                // not change.
                commonAdapter.notifyItemChanged(position);
            }

            // The event is refilled on every tap; max is set to 1 only for the last entry, for
            // example index 9 in a list of 10.
            eventBean.setLastIndex(position);
            eventBean.setRefresh(2);
            if(index==arrayList.size()-1){
                eventBean.setMax(1);
            }
        }
    }
    /**
     * Acts on the row last bound in bind; the colour is a resource id resolved through
     * getContext(), so the fragment must be attached.
     */
    public void setItemBg(int tvColor, int tvBg) {
        tvSelectItem.setTextColor(ContextCompat.getColor(getContext(), tvColor));
        tvSelectItem.setBackgroundResource(tvBg);
    }

    @Override
    public void onBindItemLongClick(View view, ViewHolder viewHolder, int position, int subscript) {

    }

    @Override
    public void onBindFollowStatusChange(ViewHolder viewHolder, int position, int viewId, int subscript) {

    }

    /**
     * Must run before onActivityCreated, because setPater reads arrayList, index and title. The
     * list is kept by reference, and index must be a valid position or get(index) throws.
     */
    public void writeData(int index, String title, ArrayList<UserData.ListBean> arrayList) {
        this.arrayList = arrayList;
        this.index = index;
        this.title = title;
        contentBean = arrayList.get(index).getContentData();
    }

    public void setPater() {
        tvTitle.setText(title);
        // Shows the 1-based position, for example index 2 in a list of 10 gives "3/10".
        tvIndex.setText((index + 1) + "/" + arrayList.size());
        wtContent = arrayList.get(index).getTitle();
        wtAnalysis = arrayList.get(index).getAnalysis();
        selectSum = arrayList.get(index).getCount();
        more = arrayList.get(index).getMyAnswer();
        // type must be a numeric string or parseInt throws. moreNum records the kind for
        // onBindItemClick and the row builder, and the confirm view appears only for type 2 in
        // answer mode.
        switch (Integer.parseInt(arrayList.get(index).getType())) {
            case 1:
                selectSum = arrayList.get(index).getCount();
                moreNum = 4;
                tvContentTitle.setText(Html.fromHtml("<font color='#8B85FC'>（单选题）</font>"));
                tvSureAnswer.setVisibility(View.GONE);
                break;
            case 2:
                selectSum = arrayList.get(index).getCount();
                moreNum = 5;
                tvContentTitle.setText(Html.fromHtml("<font color='#8B85FC'>（多选题）</font>"));
                if(getActivity().getIntent().getExtras().getInt("state")==0){
                    tvSureAnswer.setVisibility(View.VISIBLE);
                }else {
                    tvSureAnswer.setVisibility(View.GONE);
                }

                break;
            case 3:
                selectSum = arrayList.get(index).getCount();
                moreNum = 2;
                tvContentTitle.setText(Html.fromHtml("<font color='#8B85FC'>（判断题）</font>"));
                tvSureAnswer.setVisibility(View.GONE);
                break;
        }
        // Without content data the option strings keep their empty values, and the runnable skips
        // them, leaving their parsed texts unset.
        if (contentBean != null) {
            A = contentBean.getA();
            B = contentBean.getB();
            C = contentBean.getC();
            D = contentBean.getD();
            E = contentBean.getE();
            F = contentBean.getF();
        }
        // Each view of this fragment gets its own parsing thread, and handStart holds until the
        // view is destroyed.
        handStart = true;
        new Thread(thread).start();
    }

    @Override
    public void success(DataSource<UserData> user) {
        // After the base class handles the reply, posts the event filled by the last tap and
        // redraws all rows, so bind recolours them from the current flags.
        super.success(user);
        EventBus.getDefault().post(eventBean);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public String getUrl() {
        return httpUrl;
    }

    @Override
    public HashMap<String, String> getHashMap()   {
        return hashMap;
    }
    /**
     * The map is cleared first so no key from an earlier request remains. The endpoint and form
     * map set here are what getUrl and getHashMap return.
     */
    public void submitQuestion() {
        httpUrl = "s=/Paper/submitOneTopic";
        hashMap.clear();
        hashMap.put("u_id", SharedUtil.getString("uid"));
        hashMap.put("p_id", getActivity().getIntent().getExtras().getString("id"));
        hashMap.put("e_id", arrayList.get(index).getId());
        // myAnswer is one letter for types 1 and 3, or the collected letters for type 2, such as
        // "CA".
        hashMap.put("answer", myAnswer);
        userPresenter.getUser();
    }

    @OnClick({R.id.tv_sure_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure_answer:
                submitQuestion();
                break;
        }
    }

    /**
     * Raw option HTML for up to six options, copied from contentBean in setPater and parsed by the
     * runnable into aHtml to fHtml.
     */
    String A = "", B = "", C = "", D = "", E = "", F = "";

    @Override
    public void onDestroyView() {
        // Cleared before the views go away, so the runnable, the image getter and the handler all
        // stop before touching views or the activity.
        handStart = false;
        super.onDestroyView();
    }

    boolean handStart = true;
    /**
     * selectSum is the option count of the question and sets how many rows the handler builds;
     * moreNum is the question kind chosen in setPater.
     */
    int selectSum = 0, moreNum = 0;
    Write wr;
    /**
     * Built without a looper argument, so it runs on the looper of the thread that created the
     * fragment; it applies the runnable's parsed texts to the views there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 257 is the what value the runnable sends. The handStart check drops a result that
            // arrives after onDestroyView.
            if (msg.what == 257) {
                if (!handStart)
                    return;
                tvContent.setText(contentHtml);
                tvAnalysis.setText(analysisHtml);
                dataList.clear();
                // Builds selectSum rows: position i is labelled with the letters A to F, the first
                // two become √ and × when moreNum is 2, and each row's answer is the matching
                // parsed option text.
                for (int i = 0; i < selectSum; i++) {
                    wr = new Write();
                    switch (i) {
                        case 0:
                            if (moreNum == 2) {
                                wr.setOption("√");
                            } else {
                                wr.setOption("A");
                            }
                            wr.setAnswer(aHtml);
                            break;
                        case 1:
                            if (moreNum == 2) {
                                wr.setOption("×");
                            } else {
                                wr.setOption("B");
                            }
                            wr.setAnswer(bHtml);
                            break;
                        case 2:
                            wr.setAnswer(cHtml);
                            wr.setOption("C");
                            break;
                        case 3:
                            wr.setAnswer(dHtml);
                            wr.setOption("D");
                            break;
                        case 4:
                            wr.setAnswer(eHtml);
                            wr.setOption("E");
                            break;
                        case 5:
                            wr.setAnswer(fHtml);
                            wr.setOption("F");
                            break;
                    }
                    dataList.add(wr);
                }
                commonAdapter.setData(dataList);
                commonAdapter.notifyDataSetChanged();
            }

            super.handleMessage(msg);
        }
    };

    String wtContent = "", wtAnalysis = "";
    CharSequence contentHtml, aHtml, bHtml, cHtml, dHtml, eHtml, fHtml, analysisHtml;
    /**
     * Runs off the main thread because Html.fromHtml calls the image getter for each img tag, and
     * the getter downloads each image synchronously.
     */
    Runnable thread = new Runnable() {
        @Override
        public void run() {
            if (!handStart || getActivity() == null) {
                return;
            }
            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = null;
                    if (!handStart) {
                        return drawable;
                    }
                    try {
                        // A source that is not a valid URL or fails to load leaves drawable null;
                        // the exception is only printed.
                        URL url = new URL(source);
                        try (InputStream stream = url.openStream()) {
                            drawable = Drawable.createFromStream(stream, null);
                        }
                        if (!handStart)
                            return null;
                        // Html draws the image within the drawable's bounds, so the intrinsic
                        // width and height are set here after being passed through Help.dip2px.
                        if (drawable != null)
                            drawable.setBounds(0, 0, Help.dip2px(getActivity(), drawable.getIntrinsicWidth()),
                                    Help.dip2px(getActivity(), drawable.getIntrinsicHeight()));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return drawable;
                }
            };
            if (!StringUtils.isSpace(wtContent)) {
                // Only opening <p> tags are removed before parsing. Each text gets its own
                // URLTagHandler, sharing the zoom popup and its image view.
                contentHtml = Html.fromHtml(wtContent.replace("<p>", "").trim(), imgGetter, new URLTagHandler(getActivity(), tecent_chat_image, popupWindow));
            }
            if (!StringUtils.isSpace(wtAnalysis)) {
                analysisHtml = Html.fromHtml(wtAnalysis.replace("<p>", "").trim(), imgGetter, new URLTagHandler(getActivity(), tecent_chat_image, popupWindow));
            }

            if (!StringUtils.isSpace(A)) {
                aHtml = Html.fromHtml(A.replace("<p>", "").trim(), imgGetter, new URLTagHandler(getActivity(), tecent_chat_image, popupWindow));
            }
            if (!StringUtils.isSpace(B)) {
                bHtml = Html.fromHtml(B.replace("<p>", "").trim(), imgGetter, new URLTagHandler(getActivity(), tecent_chat_image, popupWindow));
            }
            if (!StringUtils.isSpace(C)) {
                cHtml = Html.fromHtml(C.replace("<p>", "").trim(), imgGetter, new URLTagHandler(getActivity(), tecent_chat_image, popupWindow));
            }
            if (!StringUtils.isSpace(D)) {
                dHtml = Html.fromHtml(D.replace("<p>", "").trim(), imgGetter, new URLTagHandler(getActivity(), tecent_chat_image, popupWindow));
            }
            if (!StringUtils.isSpace(E)) {
                eHtml = Html.fromHtml(E.replace("<p>", "").trim(), imgGetter, new URLTagHandler(getActivity(), tecent_chat_image, popupWindow));
            }
            if (!StringUtils.isSpace(F)) {
                fHtml = Html.fromHtml(F.replace("<p>", "").trim(), imgGetter, new URLTagHandler(getActivity(), tecent_chat_image, popupWindow));
            }
            // The result goes through the handler so that the views are only touched on the
            // handler's thread.
            Message msg = Message.obtain();
            msg.what = 257;
            handler.sendMessage(msg);
        }
    };
    private PopupWindow popupWindow;
    private ZoomImageView tecent_chat_image;
    /**
     * Builds the full-screen image popup for this view. Tapping its root layout dismisses it, and
     * focusable plus outside-touchable let back and outside taps close it too.
     */
    public void pop() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pub_zoom_popwindow_layout, null);
        tecent_chat_image = view.findViewById(R.id.image_scale_image);
        view.findViewById(R.id.image_scale_rll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x50000000);
        popupWindow.setBackgroundDrawable(dw);
    }
}
