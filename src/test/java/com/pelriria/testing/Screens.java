/*
 * Flattens a view tree into indented text lines and renders a view to a PNG file. describe
 * recurses from the root and skips any view that is not VISIBLE, together with its subtree. It
 * prints a line for each TextView with text and each ImageView with a drawable. Groups add a line
 * and one indent step only when they have an id or are the root, so unnamed layout wrappers vanish
 * and their children stay at the wrapper's depth. png lays the view out first when it has no size
 * yet.
 */
package com.pelriria.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Tells what a window shows: its visible texts as lines, and a PNG of it. */
public final class Screens {

    private Screens() {
    }

    /** The visible views of the tree, one line each: texts, images and the view kinds around them. */
    public static String describe(View root) {
        StringBuilder out = new StringBuilder();
        describe(root, 0, out);
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // name(view) is called only when an id is set, so views without one never touch the
        // resources.
        String id = view.getId() == View.NO_ID ? "" : " #" + name(view);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line(out, depth).append(view.getClass().getSimpleName()).append(id).append(" \"")
                    .append(((TextView) view).getText()).append('"').append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line(out, depth).append(view.getClass().getSimpleName()).append(id).append('\n');
        } else if (view instanceof ViewGroup) {
            // Example: root FrameLayout > LinearLayout (no id) > TextView #title "Hi" gives
            // "FrameLayout" and then "  TextView #title "Hi"", because the LinearLayout is unnamed
            // and keeps depth 1.
            boolean named = !id.isEmpty() || depth == 0;
            // Children are collected apart so the group's own line can be written above them, and
            // only if any of them produced output.
            StringBuilder children = new StringBuilder();
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), named ? depth + 1 : depth, children);
            }
            if (named && (children.length() > 0 || depth == 0)) {
                // An anonymous class has an empty simple name, so its superclass names the line
                // instead.
                Class<?> cls = view.getClass().isAnonymousClass() ? view.getClass().getSuperclass() : view.getClass();
                line(out, depth).append(cls.getSimpleName()).append(id).append('\n');
            }
            out.append(children);
        }
    }

    private static StringBuilder line(StringBuilder out, int depth) {
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        return out;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // with no entry, such as generated ones; the number is printed instead.
            return Integer.toString(view.getId());
        }
    }

    /** Draws the view at its laid-out size (or the given size when it has none) into a PNG file. */
    public static void png(View view, int width, int height, File file) throws IOException {
        // AT_MOST lets the view take less than the given size; it is measured only when it has not
        // been laid out yet.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap rejects a zero width or height, so an empty view still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        // A dark gray fill makes transparent regions distinguishable from white content in the
        // image.
        bitmap.eraseColor(Color.DKGRAY);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
