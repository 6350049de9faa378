/*
 * Plain data holder for an option text, an answer and three integer counters.
 */
package com.taltetix.first.bean;

public class Write   {
    /**
     * All three counters start at 0 and are stored as given. No getter or setter checks, limits or
     * combines them, so any meaning they have is set by the calling code.
     */
    int write=0;
    int right=0;
    int clear=0;
    String option;
    CharSequence answer;

    public int getClear() {
        return clear;
    }

    public void setClear(int clear) {
        this.clear = clear;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getWrite() {
        return write;
    }

    public void setWrite(int write) {
        this.write = write;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public CharSequence getAnswer() {
        return answer;
    }

    public void setAnswer(CharSequence answer) {
        this.answer = answer;
    }
}
