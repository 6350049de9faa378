/*
 * Attaches the four navigation views of MainActivity by id and detaches them. bind looks up each
 * view and assigns it to its field, and unbind sets each field back to null so the activity no
 * longer holds the views.
 */
package com.taltetix.derun;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the layout, and the quoted field name
        // goes into its error message.
        View view = finder.findRequiredView(source, R.id.radio_sum, "field 'radioSum'");
        target.radioSum = finder.castView(view, R.id.radio_sum, "field 'radioSum'");
        view = finder.findRequiredView(source, R.id.radio_class_student, "field 'radio_class_student'");
        target.radio_class_student = finder.castView(view, R.id.radio_class_student, "field 'radio_class_student'");
        view = finder.findRequiredView(source, R.id.radio_class_parent, "field 'radio_class_parent'");
        target.radio_class_parent = finder.castView(view, R.id.radio_class_parent, "field 'radio_class_parent'");
        view = finder.findRequiredView(source, R.id.radio_class_me, "field 'radio_class_me'");
        target.radio_class_me = finder.castView(view, R.id.radio_class_me, "field 'radio_class_me'");
    }

    @Override
    public void unbind(T target) {
        // Fields read after unbind are null, so view code must not run after this point.
        target.radioSum = null;
        target.radio_class_student = null;
        target.radio_class_parent = null;
        target.radio_class_me = null;
    }
}
