package com.taltetix.derun.info;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.taltetix.derun.R;
import com.taltetix.derun.info.order.buy.fragment.AllFragment;
import com.taltetix.derun.student.live.LiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Screens nothing in the app starts, opened directly: they show what their code builds. */
public class UnstartedScreensTest extends InfoTest {

    /** The study list: three courses, each opening two sections of three lessons. */
    @Test
    public void liveActivityExpandsItsLevels() {
        LiveActivity live = open(LiveActivity.class, null);
        View list = live.findViewById(R.id.recycler);
        assertEquals("学习界面", text(live, R.id.tv_title));
        assertEquals(3, count(list));
        assertEquals("2018年物理课程 12节/350分钟", text(row(list, 0), R.id.tv_item_name));
        row(list, 0).performClick();
        assertEquals(5, count(list));
        assertEquals("《高考文综强劲冲刺计划》", text(row(list, 1), R.id.tv_item_name));
        row(list, 1).performClick();
        assertEquals(8, count(list));
        assertEquals("高考文中改变计划简介2", text(row(list, 4), R.id.tv_item_name));
        row(list, 0).performClick();
        assertEquals(3, count(list));
    }

    /** The shop order list: four rows of the same price. */
    @Test
    public void allFragmentListsFourOrders() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AllFragment all = new AllFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
        View list = all.getView().findViewById(R.id.recycler);
        assertEquals(4, count(list));
        assertEquals("¥ 30.40", text(row(list, 3), R.id.tv_money));
    }
}
