/*
 * Drives the Sudoku activity in Robolectric by tapping its toggle buttons and reading back their
 * text, colours, toasts and dialogs, then comparing them with the activity's Sudoku model. Each
 * test gets a freshly set-up activity from start, and stopClock ends it so its clock does not run
 * into the next test. Cells are addressed by index 0..80 in row-major order, so cell i is row i /
 * 9, column i % 9. Other controls are reached by their numbered toggleButton ids. After each tap
 * the main looper is idled so posted work lands before anything is asserted.
 */
package com.elsalin.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Background colour the check button gives a faulty cell; redCells compares against it
     * exactly.
     */
    private static final int RED = 0xffff3333;

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, as a launch does.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Ends the activity as Android does, which stops its clock before the next test. */
    @After
    public void stopClock() {
        controller.pause().stop().destroy();
    }

    private ToggleButton button(int i) {
        // Looks the view up by the resource name toggleButton + i, so index i works only where the
        // layout declares that id.
        return activity.findViewById(activity.getResources().getIdentifier("toggleButton" + i, "id", activity.getPackageName()));
    }

    private void click(int i) {
        button(i).performClick();
        // Runs what the tap posted to the main thread before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a cell's text as the app does, into its label for both states too. */
    private void write(int i, String text) {
        button(i).setText(text);
        button(i).setTextOn(text);
        button(i).setTextOff(text);
    }

    private int firstBlank() {
        int i = 0;
        // Scans in row-major order, so the puzzle needs at least one blank; with none, i reaches
        // 81 and mat[9] throws.
        while (activity.sudoku.mat[i / 9][i % 9] != 0) {
            i++;
        }
        return i;
    }

    private List<String> board() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 81; i++) {
            texts.add(button(i).getText().toString());
        }
        return texts;
    }

    /**
     * Checks that K equals blanks, that each given shows its digit in black and each blank shows
     * empty text, and that exactly blanks cells are empty.
     */
    private void assertShowsPuzzle(int blanks) {
        assertEquals(blanks, activity.sudoku.K);
        int empty = 0;
        for (int i = 0; i < 81; i++) {
            int given = activity.sudoku.mat[i / 9][i % 9];
            assertEquals(given == 0 ? "" : "" + given, button(i).getText().toString());
            if (given == 0) {
                empty++;
            } else {
                assertEquals(0xff000000, button(i).getCurrentTextColor());
            }
        }
        assertEquals(blanks, empty);
    }

    private List<Integer> redCells() {
        List<Integer> red = new ArrayList<>();
        for (int i = 0; i < 81; i++) {
            // Every cell background must be a ColorDrawable; any other drawable makes this cast
            // throw.
            if (((ColorDrawable) button(i).getBackground()).getColor() == RED) {
                red.add(i);
            }
        }
        return red;
    }

    /** Writes grid into the cells, taps the check button and gives the cells it marks red. */
    private List<Integer> check(int[][] grid) {
        for (int i = 0; i < 81; i++) {
            // Givens are overwritten too, so the check sees the whole grid and not just the
            // blanks.
            write(i, "" + grid[i / 9][i % 9]);
        }
        click(200);
        return redCells();
    }

    private int[][] solution() {
        int[][] grid = new int[9][];
        for (int i = 0; i < 9; i++) {
            // Each row is cloned so that edits to the returned grid leave gld intact for later
            // calls.
            grid[i] = activity.sudoku.gld[i].clone();
        }
        return grid;
    }

    private AlertDialog answerSettings(String entry) {
        click(107);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(entry);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void startShowsANewPuzzleWithTwentyBlanks() {
        assertShowsPuzzle(20);
        assertEquals(activity.getString(R.string.check), button(200).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void clockCountsUpInMinutesAndSeconds() throws InterruptedException {
        // Waits in real time, then idling applies whatever clock updates were posted in the
        // meantime.
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idle();
        String clock = button(105).getText().toString();
        assertTrue(clock, clock.matches("00:0[1-9]"));
        // The shown time lags count by one: with count 3, the text reads 00:02.
        assertEquals(String.format("%02d:%02d", (activity.count - 1) / 60, (activity.count - 1) % 60), clock);
    }

    @Test
    public void onlyABlankCellIsSelectedAndShowsItsCandidates() {
        int blank = firstBlank();
        int given = 0;
        while (activity.sudoku.mat[given / 9][given % 9] == 0) {
            given++;
        }
        // Gives the blank two candidates so the digit buttons can be seen mirroring them.
        write(blank, "3 7");
        click(blank);
        assertTrue(button(blank).isChecked());
        assertEquals(0xff66ffff, ((ColorDrawable) button(blank).getBackground()).getColor());
        // Digit buttons are 201..209, one per digit; only those listed in the cell's text are
        // checked.
        for (int digit = 1; digit <= 9; digit++) {
            assertEquals(digit == 3 || digit == 7, button(200 + digit).isChecked());
        }

        // Tapping a given selects nothing and also clears the previous selection.
        click(given);
        assertFalse(button(given).isChecked());
        assertFalse(button(blank).isChecked());
    }

    @Test
    public void digitsToggleInTheSelectedCellInAscendingOrder() {
        int blank = firstBlank();
        click(blank);
        // Toggles 5, then 2. The cell text is rebuilt in ascending order, so it reads 2 5, and a
        // second tap on 5 removes it.
        click(205);
        click(202);
        assertEquals("2 5", button(blank).getText().toString());
        click(205);
        assertEquals("2", button(blank).getText().toString());
    }

    @Test
    public void checkMarksTheFirstEmptyCell() {
        // On a fresh puzzle the blanks are still empty, and only the first blank in row-major
        // order is marked.
        click(200);
        assertEquals(Arrays.asList(firstBlank()), redCells());
        assertEquals(activity.getString(R.string.valid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkMarksTheFirstRepeatedColumnThenRowThenBox() {
        // Swapping two cells in row 4 keeps that row whole but repeats digits in columns 2 and 6
        // and in boxes (1,0) and (1,2). Columns are checked first, so only column 2 is marked:
        // cells 2, 11, ..., 74.
        int[][] grid = solution();
        int swap = grid[4][2];
        grid[4][2] = grid[4][6];
        grid[4][6] = swap;
        assertEquals(Arrays.asList(2, 11, 20, 29, 38, 47, 56, 65, 74), check(grid));
        assertEquals(activity.getString(R.string.col), ShadowToast.getTextOfLatestToast());

        grid = solution();
        // Swapping within column 5 keeps the columns whole but breaks rows 1 and 7. Rows come
        // before boxes, so row 1, cells 9 to 17, is marked.
        swap = grid[1][5];
        grid[1][5] = grid[7][5];
        grid[7][5] = swap;
        assertEquals(Arrays.asList(9, 10, 11, 12, 13, 14, 15, 16, 17), check(grid));
        assertEquals(activity.getString(R.string.row), ShadowToast.getTextOfLatestToast());

        // Every row and column holds 1..9, but the first box repeats 3.
        grid = new int[9][9];
        for (int i = 0; i < 81; i++) {
            // Cell (r, c) gets (r + c) % 9 + 1, a shift of 1..9 along every row and column.
            grid[i / 9][i % 9] = (i / 9 + i % 9) % 9 + 1;
        }
        assertEquals(Arrays.asList(0, 1, 2, 9, 10, 11, 18, 19, 20), check(grid));
        assertEquals(activity.getString(R.string.x3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSolvedBoardCongratulatesAndYesStartsANewPuzzle() {
        // Solves the board through the UI: selects each blank and taps the digit button for its
        // gld value.
        for (int i = 0; i < 81; i++) {
            if (activity.sudoku.mat[i / 9][i % 9] == 0) {
                click(i);
                click(200 + activity.sudoku.gld[i / 9][i % 9]);
            }
        }
        // Sets the elapsed seconds directly: 3725 is 1 h, 2 min and 5 s, shown as 01:02:05.
        activity.count = 3725;
        click(200);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.congratuation), shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(activity.getString(R.string.cost) + "01:02:05"));
        // Keeps the old model to prove that the positive button replaces it with a new Sudoku.
        Sudoku solved = activity.sudoku;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(solved, activity.sudoku);
        assertShowsPuzzle(20);
    }

    @Test
    public void newPuzzleAndRestartResetTheClock() {
        int blank = firstBlank();
        click(blank);
        click(204);
        List<String> entered = board();
        Sudoku puzzle = activity.sudoku;

        // Button 101 zeroes the clock and clears what was entered while keeping the same puzzle,
        // so only the cell given 4 goes back to empty.
        activity.count = 50;
        click(101);
        assertEquals(0, activity.count);
        assertShowsPuzzle(20);
        entered.set(blank, "");
        assertEquals(entered, board());

        activity.count = 50;
        // Button 100 also zeroes the clock, but it makes a new Sudoku.
        click(100);
        assertEquals(0, activity.count);
        assertNotSame(puzzle, activity.sudoku);
        assertShowsPuzzle(20);
    }

    @Test
    public void rewardedAdButtonShowsTheLoadedAdAndNothingElse() {
        List<String> before = board();
        // getRewardedVideoAdInstance returns one shared ad, so this is the ad the activity loaded
        // at start. Tapping 102 shows it, which leaves it unloaded, and the board stays as it was.
        assertTrue(MobileAds.getRewardedVideoAdInstance(activity).isLoaded());
        click(102);
        assertFalse(MobileAds.getRewardedVideoAdInstance(activity).isLoaded());
        assertEquals(before, board());
    }

    @Test
    public void readmeShowsTheManualAndTheLetterWithFollowableLinks() {
        click(106);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.readme), shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message.contains(activity.getString(R.string.manual)));
        assertTrue(message.contains(activity.getString(R.string.letter)));
        // A LinkMovementMethod on the message view is what lets links in the manual and the letter
        // be followed.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void settingsTakeOnlyANumberFromZeroTo81() {
        List<String> before = board();
        // An empty entry changes nothing and makes no puzzle. 82 is out of range, so it toasts
        // fail and also leaves K and the board alone.
        answerSettings("");
        assertEquals(20, activity.K);
        assertEquals(before, board());

        answerSettings("82");
        assertEquals(activity.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
        assertEquals(20, activity.K);
        assertEquals(before, board());

        // A valid 30 toasts pass followed by the number, sets K and deals a new puzzle with 30
        // blanks.
        answerSettings("30");
        assertEquals(activity.getString(R.string.pass) + 30, ShadowToast.getTextOfLatestToast());
        assertEquals(30, activity.K);
        assertShowsPuzzle(30);
    }

    @Test
    public void tappingTheBannerHidesItUntilTomorrow() throws Exception {
        View banner = activity.findViewById(R.id.adView);
        // The tap reaches the activity as onAdLeftApplication through the AdView's listener, which
        // hides the banner and saves a date.
        banner.performClick();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The hide-until date is stored in dates.txt in the yyyy_MM_dd form and read back with
        // loadFile.
        assertEquals(new SimpleDateFormat("yyyy_MM_dd").format(tomorrow.getTime()), activity.loadFile("dates.txt"));

        // A second activity reads that date at setup and starts with the banner hidden; it is
        // ended at once so its clock stops.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.INVISIBLE, again.get().findViewById(R.id.adView).getVisibility());
        again.pause().stop().destroy();
    }

    @Test
    public void recreatingKeepsThePuzzleTheSettingAndTheClock() throws InterruptedException {
        // Sets K to 30 and lets the clock tick at least once before recreating.
        answerSettings("30");
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> before = board();
        int count = activity.count;

        MainActivity old = activity;
        // recreate() destroys this activity and builds a new one from its saved state.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, board());
        assertShowsPuzzle(30);
        assertEquals(30, activity.K);
        // Reads the old count after recreate, so any further change would show the old clock still
        // running.
        int oldCount = old.count;
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the old activity's clock stops", oldCount, old.count);
        // count > 0 proves the clock ran before recreating, and a new count above it shows the
        // count carried over and kept going.
        assertTrue(activity.count > count && count > 0);
    }
}
