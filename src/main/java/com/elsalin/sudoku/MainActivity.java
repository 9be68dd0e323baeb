/*
 * Runs a single-screen Sudoku game on Android: 81 cell toggle buttons form the board, buttons
 * 201–209 act as a digit pad, button 200 checks the answer, and buttons 100–107 start puzzles,
 * show ads, the readme and a settings dialog. Control moves from a click on a cell to the pad and
 * back: the cell handler checks one editable cell and mirrors its candidates onto the pad, and
 * each pad click rewrites that cell's text. The check path copies every cell into `sudoku.ans` and
 * asks the `Sudoku` object to validate columns, rows and boxes. A `Timer` ticks the shared `count`
 * once per second, and `count` resets with each new board. A banner ad is hidden for a day after a
 * click, using a date stored in a private file.
 */
package com.elsalin.sudoku;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    /**
     * Current puzzle. `mat` holds the fixed cells, with 0 marking a cell the player may edit.
     * `ans` is filled from the board only when the player presses check.
     */
    Sudoku sudoku;

    /**
     * Passed as the second argument to `new Sudoku(9, K)`. The settings dialog only accepts values
     * from 0 to 81.
     */
    int K = 20;
    /**
     * Elapsed seconds for the current board. The timer increments it on the UI thread, and
     * `init_sudoku` sets it back to 0.
     */
    int count;
    Timer timer;
    /**
     * Only one instance exists, and it is scheduled once in `onCreate`, because a `TimerTask`
     * cannot be scheduled a second time.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // The timer thread cannot touch views, so the tick is posted to the UI thread. This
            // also keeps every read and write of `count` on one thread.
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    final ToggleButton toggleButton = findViewById(R.id.toggleButton105);
                    // Shows minutes and seconds before incrementing, so the first tick shows
                    // 00:00. For example, count 125 gives "02:05". Past 99 minutes the minute
                    // field simply grows wider.
                    toggleButton.setText(String.format("%02d:%02d", count / 60, count % 60));

                    // A ToggleButton swaps its text to textOn or textOff whenever it is checked or
                    // unchecked. Setting both to the current text keeps the clock from being
                    // overwritten. The same step follows every `setText` in this class.
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());

                    count++;
                }
            });
        }
    };

    /**
     * Selects a cell. It unchecks every cell, so at most one cell is checked at a time, and the
     * digit handler depends on that.
     */
    private View.OnClickListener card_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToggleButton toggleButton = findViewById(v.getId());
            int clicked_btn_index = 0;

            for (int i = 0; i < 81; i++) {
                ToggleButton cell = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
                cell.setChecked(false);
                // Shades by 3×3 box: box row plus box column, taken mod 2. Cell 40 (row 4, col 4)
                // gives 1+1=2, which is even and takes the first shade. Cell 12 (row 1, col 3)
                // gives 0+1=1, which takes the second.
                if (((i / 9 / 3 + i % 9 / 3) % 2) == 0) {
                    cell.setBackgroundColor(0xe0e0e0e0);
                } else {
                    cell.setBackgroundColor(0xf0f0f0f0);
                }
                // Finds the tapped cell's index by matching its view while looping, since the view
                // id alone does not give the grid position.
                if (toggleButton == cell) {
                    clicked_btn_index = i;
                }
            }

            if (sudoku.mat[clicked_btn_index / 9][clicked_btn_index % 9] == 0) { //if it can be edit
                toggleButton.setChecked(true);
                // Candidates are stored in the cell's own text as space-separated digits. Text "3
                // 7" lights pad buttons 3 and 7 and unlights the others. A fixed cell stays
                // unchecked, and the pad keeps its last state.
                String[] candidates = toggleButton.getText().toString().split(" ");
                for (int i = 201; i < 210; i++) {
                    ToggleButton digit = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
                    digit.setChecked(Arrays.asList(candidates).contains("" + (i - 200)));
                }
            }
        }
    };

    /**
     * Returning false leaves the long press unconsumed, so the normal click still fires on
     * release.
     */
    private View.OnLongClickListener long_card_handler = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    /**
     * Handles both the digit pad (201–209) and the check button (200). A pad click rewrites the
     * selected cell's candidates. The check button validates the whole board.
     */
    private View.OnClickListener digit_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToggleButton toggleButton;
            if (v.getId() != R.id.toggleButton200) {
                // Uses the first checked cell, which is the only one because of the cell handler.
                // With no cell checked, the pad click changes nothing.
                for (int i = 0; i < 81; i++) {
                    toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
                    if (toggleButton.isChecked()) {
                        toggleButton.setText("");
                        for (int j = 201; j < 210; j++) {
                            ToggleButton digit = findViewById(getResources().getIdentifier("toggleButton" + j, "id", getPackageName()));
                            if (digit.isChecked()) {
                                // Rebuilds the text from all lit pad buttons in ascending order.
                                // If 5 and 2 are lit, the cell becomes "2 5". A cell that ends
                                // with a single digit is what the check step accepts as an answer.
                                toggleButton.setText(toggleButton.getText() + "" + (j - 200) + " ");
                            }
                        }
                        toggleButton.setText(toggleButton.getText().toString().trim());
                        toggleButton.setTextOn(toggleButton.getText());
                        toggleButton.setTextOff(toggleButton.getText());
                        break;
                    }
                }
                return;
            }

            toggleButton = findViewById(v.getId());
            toggleButton.setChecked(false);
            String[] digits = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
            // Clears the selection, the pad and any earlier error marks before validating, so only
            // the fault found in this pass is shown.
            for (int i = 0; i < 81; i++) {
                toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
                toggleButton.setChecked(false);
                if (((i / 9 / 3 + i % 9 / 3) % 2) == 0) {
                    toggleButton.setBackgroundColor(0xe0e0e0e0);
                } else {
                    toggleButton.setBackgroundColor(0xf0f0f0f0);
                }
            }
            for (int i = 201; i < 210; i++) {
                ToggleButton digit = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
                digit.setChecked(false);
            }
            for (int i = 0; i < 81; i++) {
                toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
                // The first cell whose text is not exactly one of the nine digit strings stops the
                // check. It is selected, painted in the error color, and a toast is shown. Cells
                // before it may already have been copied into `ans`.
                if (!Arrays.asList(digits).contains(toggleButton.getText())) {
                    toggleButton.setChecked(true);
                    toggleButton.setBackgroundColor(0xffff3333);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid), Toast.LENGTH_SHORT).show();
                    return;
                }
                // All 81 cells reach this point only after passing the test above, so `parseInt`
                // here sees only the single digits 1–9.
                sudoku.ans[i / 9][i % 9] = Integer.parseInt(toggleButton.getText().toString());
            }

            // Columns are tested first, then rows, then boxes. Only the first failing group is
            // painted and reported, and the method returns there.
            for (int j = 0; j < 9; j++) {
                if (!sudoku.checkColumnOk(j)) {
                    for (int k = 0; k < 9; k++) {
                        // Marks column j: cells j, j+9, ..., j+72.
                        ToggleButton t = findViewById(getResources().getIdentifier("toggleButton" + (k * 9 + j), "id", getPackageName()));
                        t.setBackgroundColor(0xffff3333);
                    }
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.col), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            for (int j = 0; j < 9; j++) {
                if (!sudoku.checkRowOk(j)) {
                    for (int k = 0; k < 9; k++) {
                        // Row j covers cells j*9 to j*9+8. Row 2, for example, covers cells 18–26.
                        ToggleButton t = findViewById(getResources().getIdentifier("toggleButton" + (j * 9 + k), "id", getPackageName()));
                        t.setBackgroundColor(0xffff3333);
                    }
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.row), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    if (!sudoku.checkBoxOk(j, k)) {
                        for (int p = 0; p < 3; p++) {
                            for (int q = 0; q < 3; q++) {
                                // Maps box (j, k) and offset (p, q) to a cell index. Box j=1, k=2
                                // starting at p=0, q=0 gives (3)*9+(6)=33.
                                ToggleButton t = findViewById(getResources().getIdentifier("toggleButton" + ((j * 3 + p) * 9 + (k * 3 + q)), "id", getPackageName()));
                                t.setBackgroundColor(0xffff3333);
                            }
                        }
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.x3), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getResources().getString(R.string.congratuation));
            // Elapsed time as hours, minutes and seconds. For example, count 3725 gives
            // "01:02:05".
            String message = "\n" + getResources().getString(R.string.cost)
                    + String.format("%02d:%02d:%02d", (count / 60) / 60, (count / 60) % 60, count % 60)
                    + "\n\n" + getResources().getString(R.string.again);
            builder.setMessage(message);

            builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Accepting starts a fresh puzzle, which also resets the clock. Dismissing the
                    // dialog leaves the solved board as it is.
                    init_sudoku(true);
                }
            });
            builder.show();
        }
    };

    private View.OnClickListener button_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToggleButton toggleButton = findViewById(v.getId());
            switch (v.getId()) {
                // Builds a new puzzle from the current K.
                case R.id.toggleButton100:
                    toggleButton.setChecked(false);
                    init_sudoku(true);
                    break;
                // Redraws the existing puzzle from `mat`. This blanks every editable cell and
                // resets the clock, while the fixed cells stay.
                case R.id.toggleButton101:
                    toggleButton.setChecked(false);
                    init_sudoku(false);
                    break;
                // Buttons 102 through 105 only request the rewarded video. When no ad has finished
                // loading, the tap does nothing.
                case R.id.toggleButton102:
                    toggleButton.setChecked(false);
                    showRewardedVideoAd();
                    break;
                case R.id.toggleButton103:
                    toggleButton.setChecked(false);
                    showRewardedVideoAd();
                    break;
                case R.id.toggleButton104:
                    toggleButton.setChecked(false);
                    showRewardedVideoAd();
                    break;
                case R.id.toggleButton105:
                    toggleButton.setChecked(false);
                    showRewardedVideoAd();
                    break;
                case R.id.toggleButton106:
                    toggleButton.setChecked(false);
                    final SpannableString txt = new SpannableString(
                            "\n" + getResources().getString(R.string.manual) +
                                    "\n\n----------------------------------------\n\n" + getResources().getString(R.string.letter)
                    );
                    // Turns any web links or addresses in the readme text into spans. The link
                    // movement method set below makes those spans respond to taps.
                    Linkify.addLinks(txt, Linkify.ALL);
                    final AlertDialog d = new AlertDialog.Builder(MainActivity.this)
                            .setTitle(getResources().getString(R.string.readme))
                            .setPositiveButton(android.R.string.yes, null)
                            .setMessage(txt)
                            .create();
                    // The message TextView is looked up only after `show()`, once the dialog's
                    // views exist.
                    d.show();
                    ((TextView) d.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case R.id.toggleButton107:
                    toggleButton.setChecked(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(getResources().getString(R.string.setting));
                    builder.setMessage("\n" + getResources().getString(R.string.sel1) + K +
                            "\n\n" + getResources().getString(R.string.sel2));
                    final EditText input = new EditText(getApplicationContext());
                    // The number-only input type restricts the keyboard. A value such as
                    // "99999999999" still overflows `int`, and that case is caught below as a
                    // `NumberFormatException`.
                    input.setHint("0~81");
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    builder.setView(input);
                    builder.setPositiveButton(getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String m_Text = input.getText().toString();
                                    // Empty input closes the dialog and leaves K unchanged,
                                    // without a toast.
                                    if (m_Text.equals(""))
                                        return;
                                    int tK;
                                    try {
                                        tK = Integer.parseInt(m_Text);
                                    } catch (NumberFormatException e) {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.fail), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (!(tK >= 0 && tK <= 81)) {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.fail), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pass) + tK, Toast.LENGTH_SHORT).show();
                                    // K changes only after both checks pass. A new puzzle is then
                                    // generated right away with the new value.
                                    K = tK;
                                    init_sudoku(true);
                                }
                            });
                    builder.show();
                    break;
            }
        }
    };

    /**
     * Decides whether the banner may show. It returns true when the current time is strictly after
     * the stored date, which is read as midnight at the start of that day. If the file cannot be
     * read or its text does not parse, the exceptions are only logged and the method falls through
     * to return true.
     */
    public boolean ad_can_click() {
        // 取得現在日期
        Date now_date = new Date(System.currentTimeMillis());   // 获取当前时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd");
        String date_save = ""; //宣告變數date_save記錄廣告日期
        try {
            date_save = loadFile("dates.txt"); // 讀取廣告日期
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 取得資料記錄的日期
        try {
            // A click on day D stores D+1, so the banner stays hidden until midnight at the start
            // of D+1 has passed.
            Date dt_next = simpleDateFormat.parse(date_save);
            // 比較現在時間是否大於廣告日期時間
            return now_date.after(dt_next);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //使用setRequestedOrientation強制垂直方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //eliminates the sliding window from disturbing the contents of your form
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //add admob
        final AdView mAdView = findViewById(R.id.adView);
        // The banner is requested before the visibility check below, so a hidden banner still
        // loads its ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //keep the banner at least 100 px high
        mAdView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass of the banner, not just once. It only edits the layout
                // params and does nothing when the height is already 100 px or more.
                int measureHeight = mAdView.getHeight();
                if (measureHeight < 100)
                    mAdView.getLayoutParams().height = 100; //Force height to 100
            }
        });

        //once the ad is clicked, hide it and remember the next day it may be shown again
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                // Hides the banner at once. The date written next keeps `ad_can_click` false on
                // later launches until the next day begins.
                mAdView.setVisibility(View.INVISIBLE);

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd");
                try {
                    saveFile("dates.txt", simpleDateFormat.format(calendar.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Applied only at startup. Later clicks hide the banner through the listener above.
        if (!ad_can_click()) {
            mAdView.setVisibility(View.INVISIBLE);
        }

        ToggleButton toggleButton;

        for (int i = 0; i < 81; i++) {
            toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
            toggleButton.setOnClickListener(card_handler);
            toggleButton.setOnLongClickListener(long_card_handler);
            // Text autosizes uniformly between 5 and 25 sp in 1 sp steps, so a cell with several
            // candidates shrinks its text to fit.
            toggleButton.setAutoSizeTextTypeUniformWithConfiguration(
                    5,
                    25,
                    1, TypedValue.COMPLEX_UNIT_SP);
            // A final copy of `i` is kept so each listener remembers its own cell's box shade.
            final int final_i = i;

            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean is_checked) {

                    if (is_checked) {
                        // Every check or uncheck, including those made in code, repaints the cell
                        // through this listener. The selection highlight therefore follows the
                        // checked state.
                        compoundButton.setBackgroundColor(0xff66ffff);
                    } else {
                        if (((final_i / 9 / 3 + (final_i % 9) / 3) % 2) == 0) { //0~2 -> even 3~5 -> odd 6~8 -> even
                            compoundButton.setBackgroundColor(0xe0e0e0e0);
                        } else {
                            compoundButton.setBackgroundColor(0xf0f0f0f0);
                        }
                    }
                }
            });
        }

        // Sets up the eight control buttons with blank text. All of them use text size 0 except
        // the clock button 105, whose text the timer task keeps writing.
        for (int i = 100; i < 108; i++) {
            toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
            toggleButton.setOnClickListener(button_handler);
            toggleButton.setChecked(false);
            toggleButton.setAutoSizeTextTypeUniformWithConfiguration(
                    5,
                    25,
                    1, TypedValue.COMPLEX_UNIT_SP);

            switch (i) {
                case 100:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
                case 101:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
                case 102:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
                case 103:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
                case 104:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
                case 105:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(20);
                    break;
                case 106:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
                case 107:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
            }
        }

        // Button 200 gets the check label, and buttons 201–209 get their digits 1–9, which both
        // digit handler paths read back as `i - 200`.
        for (int i = 200; i < 210; i++) {
            toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
            toggleButton.setOnClickListener(digit_handler);
            toggleButton.setAutoSizeTextTypeUniformWithConfiguration(
                    5,
                    25,
                    1, TypedValue.COMPLEX_UNIT_SP);
            if (i == 200) {
                toggleButton.setText(getResources().getString(R.string.check));
                toggleButton.setTextOn(toggleButton.getText());
                toggleButton.setTextOff(toggleButton.getText());
            } else {
                toggleButton.setText("" + (i - 200));
                toggleButton.setTextOn(toggleButton.getText());
                toggleButton.setTextOff(toggleButton.getText());
            }
        }

        // The first board is drawn before the timer starts, so `count` is already 0 at the first
        // tick.
        init_sudoku(true);

        timer = new Timer(true);
        // Passing `true` makes the timer thread a daemon. The task runs at once and then every
        // 1000 ms.
        timer.schedule(timerTask, 0, 1000);        // 立即執行, 每秒執行一次

        // The SDK is initialized before the rewarded ad is requested.
        MobileAds.initialize(this);
        loadRewardedVideoAd();
    }

    @Override
    protected void onDestroy() {
        // Stops the clock, so the timer thread does not keep running and holding this activity.
        timer.cancel();
        super.onDestroy();
    }

    private RewardedVideoAd AdMobrewardedVideoAd;

    void loadRewardedVideoAd() {
        // Stores the SDK's rewarded video object, which `showRewardedVideoAd` uses. Every listener
        // callback below is empty, so the game does not react to rewards, closes or load failures.
        AdMobrewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        AdMobrewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }
        });

        // One load request is made, from `onCreate`.
        AdMobrewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
    }

    public void showRewardedVideoAd() {
        // Shows the video only if the load has completed.
        if (AdMobrewardedVideoAd.isLoaded()) {
            AdMobrewardedVideoAd.show();
        }
    }

    /**
     * With `update` true it builds and fills a new `Sudoku` from K. With false it reuses the
     * current one. Either way the clock resets and every cell is redrawn from `mat`.
     */
    public void init_sudoku(boolean update) {
        ToggleButton toggleButton;
        count = 0;
        if (update) {
            sudoku = new Sudoku(9, K);
            sudoku.fillValues();
        }

        for (int i = 0; i < 81; i++) {
            toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
            // Fixed cells show their digit in black. Editable cells are blanked with grey text,
            // and candidates typed later keep that grey color.
            if (sudoku.mat[i / 9][i % 9] > 0) {
                toggleButton.setText("" + sudoku.mat[i / 9][i % 9]);
                toggleButton.setTextColor(0xff000000);
            } else {
                toggleButton.setText("");
                toggleButton.setTextColor(0xff888888);
            }
            toggleButton.setTextOn(toggleButton.getText());
            toggleButton.setTextOff(toggleButton.getText());
            if (((i / 9 / 3 + (i % 9) / 3) % 2) == 0) { //0~2 -> even 3~5 -> odd 6~8 -> even
                toggleButton.setBackgroundColor(0xe0e0e0e0);
            } else {
                toggleButton.setBackgroundColor(0xf0f0f0f0);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

        // Saves the puzzle's sizes, each row of `mat`, `ans` and `gld` under keys such as "mat0"
        // to "mat8", and the clock. Candidate text in the cells is not part of the bundle.
        bundle.putInt("K", sudoku.K);
        bundle.putInt("N", sudoku.N);
        bundle.putInt("SRN", sudoku.SRN);

        for (int i = 0; i < sudoku.N; i++) {
            bundle.putIntArray("mat" + i, sudoku.mat[i]);
            bundle.putIntArray("ans" + i, sudoku.ans[i]);
            bundle.putIntArray("gld" + i, sudoku.gld[i]);
        }

        bundle.putInt("count", count);

        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {

        // Runs after `onCreate`, which has already built a new puzzle and reset the clock. The
        // saved fields then overwrite it. Rows are put into the arrays created there, so those
        // arrays need at least N rows.
        super.onRestoreInstanceState(bundle);

        K = bundle.getInt("K");
        sudoku.K = bundle.getInt("K");
        sudoku.N = bundle.getInt("N");
        sudoku.SRN = bundle.getInt("SRN");

        for (int i = 0; i < sudoku.N; i++) {
            sudoku.mat[i] = bundle.getIntArray("mat" + i);
            sudoku.ans[i] = bundle.getIntArray("ans" + i);
            sudoku.gld[i] = bundle.getIntArray("gld" + i);
        }

        // The board is redrawn from the restored `mat` first, and `count` is restored afterwards,
        // because `init_sudoku` zeroes it.
        init_sudoku(false);
        count = bundle.getInt("count");
    }

    /**
     * 將字串寫入到文件中
     *
     * @param filename 文件名稱
     * @param string 寫入的字串
     */
    public void saveFile(String filename, String string) throws Exception {
        // The file is opened in private mode and replaced on every call. The string is written as
        // bytes in the platform default charset.
        FileOutputStream fos = openFileOutput(filename, MODE_PRIVATE); // 開啟FileOutputStream
        fos.write(string.getBytes()); // 將數據輸出
        fos.close(); // 關閉數據流
    }

    /**
     * 讀取文件中的數據
     *
     * @return 返回讀取到的數據
     */
    public String loadFile(String filename) throws IOException {
        // A missing file throws, and the caller handles it. Each chunk of up to 1024 bytes is
        // decoded on its own with the default charset and appended until `read` reports no more
        // bytes.
        FileInputStream fis = openFileInput(filename);
        byte[] temp = new byte[1024];
        StringBuffer sb = new StringBuffer("");
        int len = 0;
        // 讀取文件內容:
        while ((len = fis.read(temp)) > 0) {
            sb.append(new String(temp, 0, len));
        }
        // 關閉文件輸入流
        fis.close();
        return sb.toString();
    }
}
