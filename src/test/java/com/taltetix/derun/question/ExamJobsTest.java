/*
 * Drives the exam screens under Robolectric: the question overview with its start button, the
 * answering screen with its pager, answer card, draft board and favourite star, handing in to the
 * score screen, and the review opened from the errors tab. Each test first calls member with its
 * own number and, except the refusal test, signUp for paper 201, then opens activities through the
 * QuestionTest helpers. Replies arrive asynchronously, so the tests poll with waitFor or settle
 * before asserting. Results are read from view text, drawable resource ids and the intents each
 * activity starts.
 */
package com.taltetix.derun.question;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.byox.drawview.views.DrawView;
import com.taltetix.derun.R;
import com.taltetix.derun.custom.write.ZoomImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The paper overview, the exam with its answer card, draft board and favourite, handing in, the review. */
public class ExamJobsTest extends QuestionTest {

    @Test
    public void overviewListsTheQuestionsAndStartsTheExam() {
        member("13730000101", 0);
        signUp("201");
        QuestionListActivity list = open(QuestionListActivity.class, paper("201", MATHS, 0));
        // The list fills only after a reply, so the test polls until all 4 question rows exist
        // before reading any of them.
        waitFor(() -> count(list.findViewById(R.id.recycler)) == 4);
        assertEquals(MATHS, text(list, R.id.tv_name));
        assertEquals("（答题时间：30分钟）", text(list, R.id.tv_time));
        // Row index 3 is the fourth question and its label reads "4", so the question numbers
        // shown are 1-based.
        assertEquals("4", text(row(list.findViewById(R.id.recycler), 3), R.id.tv_item_answer));
        click(list, R.id.tv_start);
        // Start finishes the overview and launches WriteActivity with state 0 and the 30-minute
        // limit passed as the string "30", not as an int.
        waitFor(list::isFinishing);
        Intent exam = shadowOf(list).getNextStartedActivity();
        assertEquals(WriteActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(0, exam.getIntExtra("state", -1));
        assertEquals("30", exam.getStringExtra("time"));

        // Once started, a question number opens the exam at once, with no start request.
        QuestionListActivity again = open(QuestionListActivity.class, paper("201", MATHS, 0));
        waitFor(() -> count(again.findViewById(R.id.recycler)) == 4);
        // The finish and the intent are checked right after the click, with no waitFor, so this
        // path has to open the exam synchronously.
        row(again.findViewById(R.id.recycler), 1).performClick();
        assertTrue(again.isFinishing());
        assertNotNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void startTappedBeforeTheOverviewArrivesStartsTheExamOnce() throws Exception {
        member("13730000111", 0);
        signUp("201");
        QuestionListActivity list = beforeReplies(QuestionListActivity.class, paper("201", MATHS, 0));
        // Start is tapped while the overview's replies are still held back; the list must still
        // fill and exactly one exam intent must follow.
        click(list, R.id.tv_start);
        waitFor(list::isFinishing);
        assertEquals(4, count(list.findViewById(R.id.recycler)));
        assertEquals("30", shadowOf(list).getNextStartedActivity().getStringExtra("time"));
        // Once all pending work has run, any second started activity would mean the early tap
        // launched the exam twice.
        settle();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void paperNotSignedUpForIsRefused() {
        member("13730000102", 0);
        QuestionListActivity list = open(QuestionListActivity.class, paper("202", "初一英语期中模拟", 0));
        // The refusal toast appears on opening, before any tap.
        waitForToast("请先报名或购买");
        // Tapping start again shows the same toast, starts nothing and leaves the list empty.
        click(list, R.id.tv_start);
        settle();
        assertEquals("请先报名或购买", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(0, count(list.findViewById(R.id.recycler)));
    }

    @Test
    public void answersEachKindOfQuestionAndMovesOn() {
        member("13730000103", 0);
        signUp("201");
        WriteActivity write = start("201", MATHS);
        View single = page(write, 0);
        assertEquals("1/4", text(single, R.id.tv_index));
        assertEquals("（单选题）", text(single, R.id.tv_content_title));
        assertEquals("345 + 255 = ?", text(single, R.id.tv_content));
        // The analysis block stays hidden while the paper is being answered.
        assertEquals(View.GONE, single.findViewById(R.id.ly_analyze).getVisibility());
        View b = row(single.findViewById(R.id.recycler), 1);
        assertEquals("B", text(b, R.id.tv_select_item));
        assertEquals("600", text(b, R.id.tv_content_item));
        // Choosing index 1 picks option B, which then takes the write_red_s background.
        answer(write, 0, 1);
        assertEquals(R.drawable.write_red_s, bg(row(single.findViewById(R.id.recycler), 1)));

        View multiple = page(write, 1);
        assertEquals("（多选题）", text(multiple, R.id.tv_content_title));
        assertEquals(5, count(multiple.findViewById(R.id.recycler)));
        // A tap on a multiple-choice option leaves the pager at index 1.
        row(multiple.findViewById(R.id.recycler), 0).performClick();
        assertEquals(1, current(write));
        answer(write, 1, 2, 4);

        View judgement = page(write, 2);
        assertEquals("（判断题）", text(judgement, R.id.tv_content_title));
        // Judgement options use "×" and "错误" in their second row rather than letters and option
        // text.
        assertEquals("×", text(row(judgement.findViewById(R.id.recycler), 1), R.id.tv_select_item));
        assertEquals("错误", text(row(judgement.findViewById(R.id.recycler), 1), R.id.tv_content_item));
        answer(write, 2, 1);

        // The figure of the last question is downloaded into the text; a tap shows it zoomed.
        TextView figure = (TextView) page(write, 3).findViewById(R.id.tv_content);
        // Exactly one clickable span must wrap the downloaded figure.
        ClickableSpan[] taps = ((Spanned) figure.getText()).getSpans(0, figure.length(), ClickableSpan.class);
        assertEquals(1, taps.length);
        taps[0].onClick(figure);
        PopupWindow zoom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(zoom.isShowing());
        // The stand-in serves pictures of 48 px.
        assertEquals(48, ((ZoomImageView) zoom.getContentView().findViewById(R.id.image_scale_image)).getDrawable().getIntrinsicWidth());
        // Tapping the zoomed picture dismisses the popup.
        zoom.getContentView().performClick();
        assertTrue(!zoom.isShowing());

        // The last answer opens the answer card, where every question now counts as answered.
        answer(write, 3, 2);
        // Cell backgrounds are compared as drawable ids; write_red marks an answered question.
        View card = write.findViewById(R.id.ly_answer_card).findViewById(R.id.recycler);
        waitFor(() -> count(card) == 4);
        for (int i = 0; i < 4; i++)
            assertEquals(R.drawable.write_red, res(row(card, i).findViewById(R.id.tv_item_answer).getBackground()));
    }

    @Test
    public void answerCardShowsWhatIsAnsweredAndJumpsToAQuestion() {
        member("13730000104", 0);
        signUp("201");
        WriteActivity write = start("201", MATHS);
        answer(write, 0, 1);
        // The card button shows the answer card, whose grid fills only after a reply.
        click(write, R.id.iv_answer);
        View card = write.findViewById(R.id.ly_answer_card), cells = card.findViewById(R.id.recycler);
        waitFor(() -> card.getVisibility() == View.VISIBLE && count(cells) == 4);
        assertEquals("（答题时间：30分钟）", text(write, R.id.tv_time));
        // Question 1 was answered and shows write_red; question 2 was not and shows question_grey.
        assertEquals(R.drawable.write_red, res(row(cells, 0).findViewById(R.id.tv_item_answer).getBackground()));
        assertEquals(R.drawable.question_grey, res(row(cells, 1).findViewById(R.id.tv_item_answer).getBackground()));
        // Tapping the third cell hides the card and moves the pager to index 2.
        row(cells, 2).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(2, current(write));
        click(write, R.id.iv_answer);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        click(write, R.id.ly_close);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void draftBoardDrawsUndoesRedoesAndClears() {
        member("13730000105", 0);
        signUp("201");
        WriteActivity write = start("201", MATHS);
        click(write, R.id.iv_draft);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        DrawView draw = (DrawView) board.findViewById(R.id.draw_view);
        // Two strokes followed by three undo taps: the third undo has nothing left, so canUndo is
        // false while both strokes remain redoable.
        stroke(draw);
        stroke(draw);
        board.findViewById(R.id.ly_upper).performClick();
        board.findViewById(R.id.ly_upper).performClick();
        board.findViewById(R.id.ly_upper).performClick();
        assertTrue(!draw.canUndo() && draw.canRedo());
        // One redo tap restores a stroke, so both undo and redo are possible again.
        board.findViewById(R.id.ly_lower).performClick();
        assertTrue(draw.canUndo() && draw.canRedo());
        // Delete clears the history in both directions.
        board.findViewById(R.id.ly_delete).performClick();
        assertTrue(!draw.canUndo() && !draw.canRedo());
        stroke(draw);
        board.findViewById(R.id.ly_close).performClick();
        assertTrue(!board.isShowing());
        // Shown again (a later tap), the board keeps what was drawn.
        settle();
        click(write, R.id.iv_draft);
        // The same dialog instance is shown again, still holding the stroke drawn after the
        // delete.
        assertTrue(board.isShowing() && draw.canUndo());
    }

    /**
     * Sends one down, move and up gesture at 0, 10 and 20 ms from (10,10) through (60,80) to
     * (90,90), which is enough for the board to record an undoable stroke.
     */
    private static void stroke(View board) {
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 90, 0));
    }

    @Test
    public void favouriteTogglesAndIsKept() {
        member("13730000106", 0);
        signUp("201");
        WriteActivity write = start("201", MATHS);
        ImageView star = (ImageView) write.findViewById(R.id.iv_more);
        // The star starts as collect, meaning the paper is not yet a favourite for this member.
        assertEquals(R.drawable.collect, res(star.getDrawable()));
        click(write, R.id.ly_more);
        // The star flips to up_collect only after the reply, hence the wait.
        waitFor(() -> res(star.getDrawable()) == R.drawable.up_collect);
        // A freshly opened exam shows up_collect, so the favourite was kept and not just drawn
        // locally.
        WriteActivity again = ready(open(WriteActivity.class, paper("201", MATHS, 0)));
        ImageView kept = (ImageView) again.findViewById(R.id.iv_more);
        assertEquals(R.drawable.up_collect, res(kept.getDrawable()));
        click(again, R.id.ly_more);
        waitFor(() -> res(kept.getDrawable()) == R.drawable.collect);
    }

    @Test
    public void favouriteOrAnswerCardTappedBeforeTheQuestionsArriveKeepsTheExam() throws Exception {
        member("13730000112", 0);
        signUp("201");
        WriteActivity write = beforeReplies(WriteActivity.class, paper("201", MATHS, 0));
        // The star is tapped before the questions arrive; afterwards the pager must still get its
        // adapter and the star must read up_collect.
        click(write, R.id.ly_more);
        settle();
        assertNotNull(((ViewPager) write.findViewById(R.id.pager)).getAdapter());
        assertEquals(R.drawable.up_collect, res(((ImageView) write.findViewById(R.id.iv_more)).getDrawable()));
        // ready lets the remaining replies finish so the first question's text can be read.
        assertEquals("345 + 255 = ?", text(page(ready(write), 0), R.id.tv_content));
        WriteActivity again = beforeReplies(WriteActivity.class, paper("201", MATHS, 0));
        // An answer-card tap before the questions arrive still leaves the card visible once
        // pending work has run.
        click(again, R.id.iv_answer);
        settle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ly_answer_card).getVisibility());
        // The replies held back for the second screen are released before the test ends.
        ready(again);
    }

    @Test
    public void handingInScoresThePaperAndReloadsTheHistoryBelow() {
        member("13730000107", 0);
        signUp("201");
        // My exercises is set up and its errors tab is looked up first, then paused and stopped so
        // it sits beneath the exam.
        ActivityController<MyQuestionActivity> mine = Robolectric.buildActivity(MyQuestionActivity.class).setup();
        View errors = tab(mine.get(), 1);
        mine.pause().stop();
        WriteActivity write = start("201", MATHS);
        answerAll(write);
        // Handing in finishes the exam and opens WriteStateActivity.
        click(write, R.id.tv_result);
        waitFor(write::isFinishing);
        WriteStateActivity score = next(write, WriteStateActivity.class);
        assertEquals("习题", text(score, R.id.tv_title));
        assertEquals(MATHS, text(score, R.id.tv_content_answer));
        // The score reads 50, with two write_green and two write_red cells, matching two of four
        // questions wrong.
        assertEquals("50", text(score, R.id.tv_sum));
        int[] marks = {R.drawable.write_green, R.drawable.write_red, R.drawable.write_red, R.drawable.write_green};
        for (int i = 0; i < 4; i++)
            assertEquals(marks[i], res(row(score.findViewById(R.id.recycler), i).findViewById(R.id.tv_item_answer).getBackground()));
        // My exercises, stopped under the exam, has reloaded: its errors tab holds the paper, 2 of 4 wrong.
        waitFor(() -> count(errors) == 1);
        assertEquals("2/4", text(row(errors, 0), R.id.tv_item_sum));
    }

    @Test
    public void reviewMarksChosenAndCorrectOptionsWithTheAnalysis() {
        member("13730000108", 0);
        signUp("201");
        WriteActivity write = start("201", MATHS);
        answerAll(write);
        click(write, R.id.tv_result);
        waitFor(write::isFinishing);
        MyQuestionActivity mine = open(MyQuestionActivity.class, null);
        ((ViewGroup) mine.findViewById(R.id.tab_strip)).getChildAt(1).performClick();
        View errors = tab(mine, 1);
        waitFor(() -> count(errors) == 1);
        // The paper's row opens WriteActivity again, now as the review titled "习题解析".
        row(errors, 0).performClick();
        WriteActivity review = ready(next(mine, WriteActivity.class));
        assertEquals("习题解析", text(review, R.id.tv_title));
        // The answering bar is hidden in the review.
        assertEquals(View.GONE, review.findViewById(R.id.ry_write).getVisibility());
        View multiple = page(review, 1).findViewById(R.id.recycler), judgement = page(review, 2);
        // On the multiple-choice page, options A, C and E show write_green and B and D stay
        // write_defults.
        int[] marks = {R.drawable.write_green, R.drawable.write_defults, R.drawable.write_green, R.drawable.write_defults, R.drawable.write_green};
        for (int i = 0; i < 5; i++) assertEquals(marks[i], bg(row(multiple, i)));
        // On the judgement page the correct option shows write_green and the wrong choice, option
        // 2, shows write_red_s.
        assertEquals(R.drawable.write_green, bg(row(judgement.findViewById(R.id.recycler), 0)));
        assertEquals(R.drawable.write_red_s, bg(row(judgement.findViewById(R.id.recycler), 1)));
        assertEquals(View.VISIBLE, judgement.findViewById(R.id.ly_analyze).getVisibility());
        assertEquals("999 + 1 = 1000。", text(judgement, R.id.tv_analysis));
        // Taps on options are ignored here.
        row(page(review, 0).findViewById(R.id.recycler), 0).performClick();
        settle();
        assertEquals(0, current(review));
        assertEquals(R.drawable.write_green, bg(row(page(review, 0).findViewById(R.id.recycler), 1)));
    }

    @Test
    public void examLeftOpenKeepsItsAnswersAndAnEmptyChoiceStays() {
        member("13730000109", 0);
        signUp("201");
        WriteActivity write = start("201", MATHS);
        answer(write, 0, 1);
        // Confirming page 1 with nothing ticked keeps the pager at index 1 and does not open the
        // answer card.
        click(page(write, 1), R.id.tv_sure_answer);
        settle();
        assertEquals(1, current(write));
        assertEquals(View.GONE, write.findViewById(R.id.ly_answer_card).getVisibility());
        // Opened again, the exam shows the saved answer; the empty one counts as unanswered.
        WriteActivity again = ready(open(WriteActivity.class, paper("201", MATHS, 0)));
        View single = page(again, 0).findViewById(R.id.recycler);
        // Reopened, the saved single choice B shows write_red_s and A stays write_defults.
        assertEquals(R.drawable.write_red_s, bg(row(single, 1)));
        assertEquals(R.drawable.write_defults, bg(row(single, 0)));
        click(again, R.id.iv_answer);
        View cells = again.findViewById(R.id.ly_answer_card).findViewById(R.id.recycler);
        waitFor(() -> count(cells) == 4);
        // The empty confirmation leaves question 2 grey on the card.
        assertEquals(R.drawable.question_grey, res(row(cells, 1).findViewById(R.id.tv_item_answer).getBackground()));
    }

    @Test
    public void changingASavedMultipleChoiceSendsWhatIsTicked() {
        member("13730000110", 0);
        signUp("201");
        WriteActivity write = start("201", MATHS);
        answer(write, 0, 1);
        // The multiple choice is saved as A, C and E.
        answer(write, 1, 0, 2, 4);
        WriteActivity again = ready(open(WriteActivity.class, paper("201", MATHS, 0)));
        ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(1);
        // Ticking index 4 again on the saved A, C and E leaves A and C, as the final reopen shows.
        answer(again, 1, 4);
        // Opened once more, the page shows what the server keeps: A and C.
        View multiple = page(ready(open(WriteActivity.class, paper("201", MATHS, 0))), 1).findViewById(R.id.recycler);
        int[] marks = {R.drawable.write_red_s, R.drawable.write_defults, R.drawable.write_red_s, R.drawable.write_defults, R.drawable.write_defults};
        for (int i = 0; i < 5; i++) assertEquals(marks[i], bg(row(multiple, i)));
    }
}
