/*
 * Base fragment that mirrors AppActivity's presenter callbacks for fragments. onCreateView
 * inflates the subclass layout, binds views, creates a presenter on the host activity, and calls
 * initView. instantiation prepares the list fields and registers this fragment as the item binder.
 * addFragment swaps in child fragments and puts them on the back stack. When the view goes away,
 * network requests tagged with this fragment are cancelled.
 */
package com.taltetix.derun.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.taltetix.first.adapter.CommonAdapter;
import com.taltetix.first.adapter.RyItem;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.inter.presenter.UserPresenter;
import com.taltetix.first.inter.view.UserMain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment基类
 */
public abstract class BaseFragment<T, Y, J> extends Fragment implements UserMain<T, Y>, RyItem.BindAdapter<J> {
    /**
     * hashMap is recreated on each onCreateView. The list-related fields stay null until
     * instantiation is called, and upState starts at 0.
     */
    public UserPresenter userPresenter;
    public HashMap<String, String> hashMap;
    public String httpUrl;
    public RyItem<J> ryItem;
    public ArrayList<Integer> arrayClick;
    public CommonAdapter<J> commonAdapter;
    public ArrayList<J> dataList;
    public int upState = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the view is inflated with a null parent, the root's layout_ attributes are not
        // resolved against the container.
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);//绑定初始化ButterKnife
        // getActivity() is non-null here, since onCreateView runs only while the fragment is
        // attached.
        userPresenter = new UserPresenter(this, getActivity());
        hashMap = new HashMap<>();
        initView(view, savedInstanceState, container);
        return view;
    }

    /**
     * 布局文件ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化基本组件
     */
    protected abstract void initView(View view, Bundle saveInstanceState, ViewGroup container);

    /**
     * A null fragment is ignored. The class simple name serves as both tag and back-stack name, so
     * two instances of one class share a name.
     */
    protected void addFragment(BaseFragment baseFragment, int getFragmentContentId) {
        if (baseFragment != null) {
            // commitAllowingStateLoss also commits after the host has saved its state, and such a
            // transaction can be lost if the state is restored.
            getChildFragmentManager().beginTransaction().replace(getFragmentContentId, baseFragment, baseFragment.getClass().getSimpleName()).addToBackStack(baseFragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    /**
     * This must run before ryItem, dataList or arrayClick is used. A second call replaces all
     * three with new, empty objects.
     */
    public void instantiation() {
        ryItem = new RyItem<>();
        arrayClick = new ArrayList<>();
        dataList = new ArrayList<>();
        ryItem.setBinding(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are cancelled when the view is destroyed rather than the fragment, so no
        // response arrives for a view that no longer exists.
        OkGo.getInstance().cancelTag(this);//取消网络请求
        ButterKnife.unbind(this);//解除依赖
    }



    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public HashMap<String, String> getHashMap() {
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getFile() {
        return null;
    }


    @Override
    public void getNull(String str) {

    }

    @Override
    public void failed(String note) {
        ToastUtils.showShort(note);
    }

    @Override
    public void error(String note) {
        ToastUtils.showShort("网络请求失败");
    }

    @Override
    public void success(T user) {

    }

    @Override
    public void arraySuccess(Y user) {

    }

    @Override
    public boolean Loading() {
        return false;
    }

    @Override
    public boolean finishActivity() {
        // A detached fragment, where getActivity() is null, counts as finished.
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }


    @Override
    public void bind(J usersData, ViewHolder viewHolder, int position, int subscript) {

    }

    @Override
    public void onBindItemClick(View v, ViewHolder holder, int position, int subscript) {

    }

    @Override
    public void onBindFollowStatusChange(ViewHolder holder, int position, int id, int subscript) {

    }

    @Override
    public void onBindItemLongClick(View v, ViewHolder holder, int position, int subscript) {

    }

    @Override
    public boolean LoadBg() {
        return false;
    }

}
