/*
 * Almost every value, numbers and times included, is held as a String, so Gson stores it as
 * written and the reader parses it. payStage and collectState are the only non-transient top-level
 * ints. Nested JSON objects and arrays map to the static nested classes, some of them nested
 * again. Apart from name, the only setters are for transient fields, so parsed values stay as Gson
 * wrote them. A key absent from the JSON leaves its field null, or 0 for an int, so any object
 * getter may return null.
 */
package com.taltetix.first.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The bean Gson fills from the data of every backend answer (an object, or the elements of a
 * list). Field names are the JSON keys. The transient fields are screen state and never come from
 * JSON.
 */
public class UserData {
    /**
     * Kept as text even when the backend sends a number: Gson's String handling accepts a JSON
     * number or boolean and stores its text.
     */
    private String id;
    private String title;
    private String name;
    private String nickname;
    private String face;
    private String tel;
    private String content;
    private String thumb;
    /**
     * price is text, so code that sums or compares prices must first parse it and cope with null
     * or non-numeric values.
     */
    private String price;
    private String study_num;
    private String lvtime;
    private String chapter_num;
    private String hours_num;
    private String remain;
    /**
     * status and state are different keys, each filled only from its own exact name. The same
     * holds for class_name against classname, and for collect_state against collectState.
     */
    private String status;
    private String state;
    private String type;
    private String groupid;
    private String group;
    private String openid;
    private String wechat_name;
    private String stage_id;
    private String stage_name;
    private String class_id;
    private String class_name;
    private String classname;
    private String school_name;
    private String schoolno;
    private String class_data;
    private String accid;
    private String token;
    private String courseBuy;
    private String collect_state;
    private String begintime;
    private String endtime;
    private String details;
    private String month;
    private String order_sn;
    private String pro_name;
    private String pro_price;
    private String pro_pic;
    private String isanotherpay;
    private String addtime;
    private String pay_time;
    private String anotherpay_face;
    private String anotherpay_nickname;
    private String anotherpay_name;
    private String buy_face;
    private String buy_nickname;
    private String user_name;
    private String relationCount;
    private String order_num;
    private String goodsOrderNum;
    private String course_num;
    private String paper_num;
    private String live_num;
    private String user_message;
    private String prev_num;
    private String total_num;
    /**
     * These flag-like values are Strings, so compare them with equals, not ==.
     */
    private String is_end;
    private String is_read;
    private String score;
    /**
     * Declared as a String, so the JSON value here must be text, a number or a boolean. An object
     * or array under this key makes the whole Gson parse fail.
     */
    private String zfbInfo;
    /**
     * An int field: a missing key leaves 0, and a value that is not a whole number makes Gson fail
     * the whole parse.
     */
    private int payStage;
    private int collectState;
    /**
     * Gson builds List fields as ArrayList. A missing or null key leaves the field null, not
     * empty, so check it before iterating.
     */
    private List<TimeBean> time;
    /**
     * This is UserData.DataBean, with its two time texts. TimeBean declares its own DataBean with
     * other fields, so the two share a simple name but not a type.
     */
    private DataBean data;
    private List<ListsBean> lists;
    private List<ListBean> list;
    private List<IsCorrectBean> isCorrect;
    private List<ChildBeanX> _child;
    /**
     * Items come as HourBean entries, one per JSON array element, in array order.
     */
    private List<HourBean> hour;
    private DataInfo wxInfo;
    /**
     * Transient screen state from here on. Gson skips transient fields when reading and when
     * writing, so these keep their Java defaults until a screen sets them.
     */
    public transient String myCourse;
    private transient int myIcon;
    private transient String myNum;
    private transient int payLife;
    private transient int message;
    private transient int selectGrade;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    /**
     * name is the one Gson-filled field with a setter, so code can replace the parsed value in
     * place; nothing else keeps the original.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFace() {
        return face;
    }

    public String getTel() {
        return tel;
    }

    public String getContent() {
        return content;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPrice() {
        return price;
    }

    public String getStudy_num() {
        return study_num;
    }

    public String getLvtime() {
        return lvtime;
    }

    public String getChapter_num() {
        return chapter_num;
    }

    public String getHours_num() {
        return hours_num;
    }

    public String getRemain() {
        return remain;
    }

    public String getStatus() {
        return status;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGroup() {
        return group;
    }

    public String getOpenid() {
        return openid;
    }

    public String getWechat_name() {
        return wechat_name;
    }

    public String getStage_id() {
        return stage_id;
    }

    public String getStage_name() {
        return stage_name;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getClassname() {
        return classname;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getSchoolno() {
        return schoolno;
    }

    public String getClass_data() {
        return class_data;
    }

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }

    public String getCourseBuy() {
        return courseBuy;
    }

    public String getCollect_state() {
        return collect_state;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getDetails() {
        return details;
    }

    public String getMonth() {
        return month;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getPro_price() {
        return pro_price;
    }

    public String getPro_pic() {
        return pro_pic;
    }

    public String getIsanotherpay() {
        return isanotherpay;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getAnotherpay_face() {
        return anotherpay_face;
    }

    public String getAnotherpay_nickname() {
        return anotherpay_nickname;
    }

    public String getAnotherpay_name() {
        return anotherpay_name;
    }

    public String getBuy_face() {
        return buy_face;
    }

    public String getBuy_nickname() {
        return buy_nickname;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getRelationCount() {
        return relationCount;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getGoodsOrderNum() {
        return goodsOrderNum;
    }

    public String getCourse_num() {
        return course_num;
    }

    public String getPaper_num() {
        return paper_num;
    }

    public String getLive_num() {
        return live_num;
    }

    public String getUser_message() {
        return user_message;
    }

    public String getPrev_num() {
        return prev_num;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getIs_end() {
        return is_end;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getScore() {
        return score;
    }

    public String getZfbInfo() {
        return zfbInfo;
    }

    public int getPayStage() {
        return payStage;
    }

    public int getCollectState() {
        return collectState;
    }

    public List<TimeBean> getTime() {
        return time;
    }

    public DataBean getData() {
        return data;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<IsCorrectBean> getIsCorrect() {
        return isCorrect;
    }

    public List<ChildBeanX> get_child() {
        return _child;
    }

    public List<HourBean> getHour() {
        return hour;
    }

    public DataInfo getWxInfo() {
        return wxInfo;
    }

    public void setMyCourse(String myCourse) {
        this.myCourse = myCourse;
    }

    public int getMyIcon() {
        return myIcon;
    }

    public void setMyIcon(int myIcon) {
        this.myIcon = myIcon;
    }

    public String getMyNum() {
        return myNum;
    }

    public void setMyNum(String myNum) {
        this.myNum = myNum;
    }

    public int getPayLife() {
        return payLife;
    }

    public void setPayLife(int payLife) {
        this.payLife = payLife;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getSelectGrade() {
        // The top-level selectGrade is independent of the ones in ChildBeanX and ChildBean;
        // setting one changes none of the others.
        return selectGrade;
    }

    public void setSelectGrade(int selectGrade) {
        this.selectGrade = selectGrade;
    }

    public static class DataBean {
        /**
         * Both times are plain text as sent; nothing here converts or checks them.
         */
        private String answertime;
        private String doingtime;

        public String getAnswertime() {
            return answertime;
        }

        public String getDoingtime() {
            return doingtime;
        }
    }

    /**
     * Holds a label and a list of TimeBean.DataBean entries, each with its own begin and end text.
     */
    public static class TimeBean {
        private String week;
        /**
         * Inside TimeBean, DataBean resolves to TimeBean.DataBean, the nearer declaration, not to
         * UserData.DataBean.
         */
        private List<DataBean> data;

        public String getWeek() {
            return week;
        }

        /**
         * Returns the list Gson built, not a copy, so changes made to it show in this bean.
         */
        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String begintime;
            private String endtime;
            /**
             * title, url and id are three separate lists, and nothing here keeps them the same
             * length. Code that reads them by a shared index must check each size first.
             */
            private List<String> title;
            private List<String> url;
            private List<String> id;

            public String getBegintime() {
                return begintime;
            }

            public String getEndtime() {
                return endtime;
            }

            public List<String> getTitle() {
                return title;
            }

            public List<String> getUrl() {
                return url;
            }

            public List<String> getId() {
                return id;
            }
        }
    }

    /**
     * roomid here is all lower case, so the JSON key must be roomid, unlike FriendItem's roomId.
     */
    public static class HourBean {
        private String name;
        private String url;
        private String video_url;
        private String roomid;
        private String time;
        private String begintime;
        private String endtime;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getTime() {
            return time;
        }

        public String getBegintime() {
            return begintime;
        }

        public String getEndtime() {
            return endtime;
        }
    }

    public static class ListsBean {
        private String id;
        private String nickname;
        private String face;
        private String tel;
        private String u_id;
        private String r_id;
        private String is_reach;
        /**
         * Transient, so it is never read from JSON. It starts at 0 until a screen stores a value
         * with setPosition.
         */
        private transient int position;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public String getTel() {
            return tel;
        }

        public String getU_id() {
            return u_id;
        }

        public String getR_id() {
            return r_id;
        }

        public String getIs_reach() {
            return is_reach;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public static class ListBean {
        private String id;
        private String title;
        private String analysis;
        private String type;
        private String answer;
        private String myAnswer;
        /**
         * count is an int, so a missing key gives 0.
         */
        private int count;
        /**
         * Holds option texts keyed A to F. A key the JSON lacks leaves that option null; for
         * example, an object with only A to D leaves E and F null.
         */
        private ContentDataBean contentData;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAnalysis() {
            return analysis;
        }

        public String getType() {
            return type;
        }

        public String getAnswer() {
            return answer;
        }

        public String getMyAnswer() {
            return myAnswer;
        }

        public int getCount() {
            return count;
        }

        public ContentDataBean getContentData() {
            return contentData;
        }

        public static class ContentDataBean {
            /**
             * The field names are the exact upper-case JSON keys A to F. Gson matching is
             * case-sensitive, so a key a would not fill A.
             */
            private String A;
            private String B;
            private String C;
            private String D;
            private String E;
            private String F;

            public String getA() {
                return A;
            }

            public String getB() {
                return B;
            }

            public String getC() {
                return C;
            }

            public String getD() {
                return D;
            }

            public String getE() {
                return E;
            }

            public String getF() {
                return F;
            }
        }
    }

    /**
     * The only bean here that is Serializable. Since Gson builds List fields as ArrayList, the
     * isCorrect list can go into an Intent or Bundle as a serializable extra.
     */
    public static class IsCorrectBean implements Serializable {
        private String is_reach;
        private String is_correct;

        /**
         * Both flags are text, interpreted by whoever reads them; their values are not checked
         * here.
         */
        public String getIs_reach() {
            return is_reach;
        }

        public String getIs_correct() {
            return is_correct;
        }
    }

    public static class ChildBeanX {
        private String id;
        private String title;
        /**
         * Transient per-node state: this level and ChildBean below each keep their own
         * selectGrade, starting at 0 and untouched by Gson.
         */
        private transient int selectGrade;
        /**
         * The second tree level, again under the key _child.
         */
        private List<ChildBean> _child;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getSelectGrade() {
            return selectGrade;
        }

        public void setSelectGrade(int selectGrade) {
            this.selectGrade = selectGrade;
        }

        /**
         * The getter name keeps the field's underscore. It returns null when the node has no
         * _child key.
         */
        public List<ChildBean> get_child() {
            return _child;
        }

        public static class ChildBean {
            private String id;
            private String title;
            private transient int selectGrade;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getSelectGrade() {
                return selectGrade;
            }

            public void setSelectGrade(int selectGrade) {
                this.selectGrade = selectGrade;
            }
        }
    }

    /**
     * Seven text values read from wxInfo. None is checked, so a missing key leaves null for the
     * caller to catch.
     */
    public static class DataInfo {
        /**
         * package is a Java keyword, so the field is named packageX and this annotation maps it to
         * the JSON key package.
         */
        @SerializedName("package")
        private String packageX;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        /**
         * The getter follows the Java name, not the JSON key.
         */
        public String getPackageX() {
            return packageX;
        }
    }
}
