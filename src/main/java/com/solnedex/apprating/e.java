/*
 * Builds and shows a star-rating AlertDialog whose whole layout is made in code. Settings go into
 * the builder a, whose a(Activity) passes itself to e; the constructor casts the activity to b,
 * takes the starting rating and builds the dialog at once. Star taps go through selectStars, which
 * keeps rate, the lit stars and the note in step, and the buttons then pass rate, plus the comment
 * when the box is on, to the listener.
 */
package com.solnedex.apprating;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.solnedex.apprating.listener.b;
import com.solnedex.apprating.ratingbar.StarButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rating dialog: a title, a description, a row of stars with a note for the chosen one, an
 * optional comment box and three buttons. Built by {@link a}; the activity given to a(Activity)
 * must implement {@link b}, which gets the answers. a() shows it.
 */
public class e {

    public final Activity activity;
    public final a data;
    public final b listener;
    /**
     * Filled in createDialog in order, so index i is the star for a rating of i + 1.
     */
    public final List<StarButton> stars = new ArrayList<>();
    public TextView noteView;
    public EditText commentView;
    /**
     * Not clamped: a rating of 7 with 5 stars lights all five and shows no note; 0 or less lights
     * none.
     */
    public int rate;
    public final AlertDialog dialog;

    public e(Activity activity, a data) {
        this.activity = activity;
        this.data = data;
        // Throws ClassCastException at construction if the activity does not implement b.
        this.listener = (b) activity;
        this.rate = data.defaultRating;
        // Last, since createDialog reads listener and rate through selectStars; its local dialog
        // shadows this field until it returns.
        this.dialog = createDialog();
    }

    /** Shows the dialog. */
    public void a() {
        dialog.show();
    }

    /** Picks count stars: they light up and the note shows the matching description. */
    public void selectStars(int count) {
        rate = count;
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).animateFullStar(i < count);
        }
        // Notes [poor, ok, great] with count 2 give ok; count 0, or any count when notes is empty,
        // gives an empty note.
        noteView.setText(count >= 1 && count <= data.notes.size() ? data.notes.get(count - 1) : "");
    }

    /**
     * Resolves a colour resource id with the activity's theme; every colour but starColor goes
     * through here.
     */
    public int color(int res) {
        return ContextCompat.getColor(activity, res);
    }

    public AlertDialog createDialog() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 32, 48, 0);
        TextView titleView = new TextView(activity);
        titleView.setText(data.title);
        titleView.setTextSize(20f);
        // 0 in a colour field means unset, leaving the view's default; 0 is never a valid resource
        // id.
        if (data.titleColor != 0) titleView.setTextColor(color(data.titleColor));
        root.addView(titleView);
        TextView descriptionView = new TextView(activity);
        descriptionView.setText(data.description);
        if (data.descriptionColor != 0) descriptionView.setTextColor(color(data.descriptionColor));
        root.addView(descriptionView);

        LinearLayout starRow = new LinearLayout(activity);
        starRow.setGravity(Gravity.CENTER);
        // An empty notes list gives five stars; three notes give three stars, rated 1 to 3.
        int count = data.notes.isEmpty() ? 5 : data.notes.size();
        for (int i = 1; i <= count; i++) {
            StarButton star = new StarButton(activity);
            // starColor is used directly as a colour int, on both images so a lit and an unlit
            // star share the tint.
            if (data.starColor != 0) {
                ((ImageView) star.findCachedView(RatingIds.emptyStarImage)).setColorFilter(data.starColor);
                ((ImageView) star.findCachedView(RatingIds.fullStarImage)).setColorFilter(data.starColor);
            }
            // The lambda needs an effectively final copy, since i keeps changing.
            final int value = i;
            star.setOnClickListener(v -> selectStars(value));
            stars.add(star);
            starRow.addView(star);
        }
        root.addView(starRow);
        noteView = new TextView(activity);
        noteView.setGravity(Gravity.CENTER);
        if (data.noteColor != 0) noteView.setTextColor(color(data.noteColor));
        root.addView(noteView);

        // Created even when the box is off, so commentView is never null.
        commentView = new EditText(activity);
        commentView.setHint(data.hint);
        // Zero or less falls back to three lines.
        commentView.setMaxLines(data.commentLines > 0 ? data.commentLines : 3);
        if (data.commentColor != 0) commentView.setTextColor(color(data.commentColor));
        if (data.commentBackground != 0) commentView.setBackgroundColor(color(data.commentBackground));
        if (data.hintColor != 0) commentView.setHintTextColor(color(data.hintColor));
        if (data.commentEnabled) root.addView(commentView);
        // Must follow noteView's creation, because selectStars writes to it; a starting rating of
        // 0 lights no star.
        selectStars(rate);

        // No handler here: the button exists only once the dialog shows, and the click listener
        // set in the show listener below replaces AlertDialog's handling, which would dismiss on
        // every tap.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(root)
                .setPositiveButton(data.positive, null);
        // TextUtils.isEmpty treats null and empty alike, and the builder's default is empty, so
        // these buttons are left out unless text is set.
        if (!TextUtils.isEmpty(data.negative)) builder.setNegativeButton(data.negative, (d, w) -> listener.k());
        if (!TextUtils.isEmpty(data.neutral)) builder.setNeutralButton(data.neutral, (d, w) -> listener.l());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(data.cancelable);
        dialog.setCanceledOnTouchOutside(data.cancelable);
        // 0 keeps the theme's animation; getWindow can return null, hence the check.
        if (data.windowAnimation != 0 && dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = data.windowAnimation;
        }
        // Submit does not close the dialog by itself: with the comment box the listener decides.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // data is read at tap time, so changing the builder's commentEnabled later alters this
            // branch but not whether the box was added.
            if (data.commentEnabled) {
                // The dialog stays open here; the listener receives it along with the rate and the
                // typed text.
                listener.a(dialog, rate, commentView.getText().toString());
            } else {
                // Without a comment box the dialog closes first, then only the rate goes to the
                // listener.
                dialog.dismiss();
                listener.b(rate);
            }
        }));
        return dialog;
    }

    /** Builder of the rating dialog; each setter returns the builder. */
    public static class a {
        /**
         * Setters share one-letter names and differ only by parameter type: a(int) sets the
         * comment colour but a(String) the description, and b(int) the starting rating but
         * b(boolean) cancelable.
         */
        public boolean commentEnabled = true;
        public boolean cancelable = true;
        public String positive = "";
        public String negative = "";
        public String neutral = "";
        /**
         * The default empty list gives five stars with no notes.
         */
        public List<String> notes = Collections.emptyList();
        public int defaultRating;
        public int commentLines;
        public String title = "";
        public String description = "";
        public String hint = "";
        /**
         * Int settings default to 0, which means unset for colours and animation, no lit star for
         * the rating and three lines for the comment box.
         */
        public int titleColor, starColor, descriptionColor, noteColor, commentColor, commentBackground,
                hintColor, windowAnimation;

        /** Shows the comment box. */
        public a a(boolean enabled) {
            commentEnabled = enabled;
            return this;
        }

        /** Lets back and outside taps close the dialog. */
        public a b(boolean enabled) {
            cancelable = enabled;
            return this;
        }

        /** Submit button text. */
        public a e(String text) {
            positive = text;
            return this;
        }

        /** Negative button text. */
        public a c(String text) {
            negative = text;
            return this;
        }

        /** Neutral button text. */
        public a d(String text) {
            neutral = text;
            return this;
        }

        /** One note per star, from one star up; its size is the number of stars. */
        public a a(List<String> list) {
            // The list itself is kept, not copied, so changing it before building changes the star
            // count.
            notes = list;
            return this;
        }

        /** Stars chosen when the dialog opens. */
        public a b(int stars) {
            defaultRating = stars;
            return this;
        }

        /** Lines of the comment box. */
        public a h(int lines) {
            commentLines = lines;
            return this;
        }

        public a f(String text) {
            title = text;
            return this;
        }

        public a a(String text) {
            description = text;
            return this;
        }

        /** Hint of the comment box. */
        public a b(String text) {
            hint = text;
            return this;
        }

        /** Title colour (colour resource). */
        public a g(int colorRes) {
            titleColor = colorRes;
            return this;
        }

        /** Star colour (colour value). */
        public a f(int color) {
            starColor = color;
            return this;
        }

        /** Description colour (colour resource). */
        public a i(int colorRes) {
            descriptionColor = colorRes;
            return this;
        }

        /** Note colour (colour resource). */
        public a c(int colorRes) {
            noteColor = colorRes;
            return this;
        }

        /** Comment text colour (colour resource). */
        public a a(int colorRes) {
            commentColor = colorRes;
            return this;
        }

        /** Comment background colour (colour resource). */
        public a d(int colorRes) {
            commentBackground = colorRes;
            return this;
        }

        /** Hint colour (colour resource). */
        public a e(int colorRes) {
            hintColor = colorRes;
            return this;
        }

        /** Window animation style. */
        public a j(int style) {
            windowAnimation = style;
            return this;
        }

        /** Builds the dialog for the activity, which must implement {@link b}. */
        public e a(Activity activity) {
            // Passes the builder itself, not a copy: e reads notes in selectStars and
            // commentEnabled on each submit tap, so later changes still reach the dialog.
            return new e(activity, this);
        }
    }
}
