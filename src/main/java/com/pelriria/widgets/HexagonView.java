/*
 * A view that shows a hexagon as its background, chosen by a three-value state. The constructor
 * builds one drawable per state. setState swaps in the matching drawable, so the background stays
 * unchanged until setState is first called.
 */
package com.pelriria.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.ArrayMap;
import android.view.View;

import com.pelriria.os.R;

import java.util.Map;

public class HexagonView extends View {

    private State state;

    /**
     * One drawable is created per State value and reused on every change.
     */
    private Map<State,Drawable> drawablePool = new ArrayMap<>(State.values().length);

    HexagonView(Context context) {
        super(context);
        drawablePool.put(
                State.PASSED,
                new HexagonDrawable(
                        ContextCompat.getColor(context, R.color.white_40),
                        HexagonDrawable.FillType.FILLED
                )
        );
        drawablePool.put(
                State.RUNNING, new HexagonDrawable(
                        Color.WHITE,
                        HexagonDrawable.FillType.FILLED
                )
        );
        drawablePool.put(
                State.NEXT,
                new HexagonDrawable(
                        ContextCompat.getColor(context, R.color.white_40),
                        HexagonDrawable.FillType.OUTLINE
                )
        );
    }

    void setState(State state) {
        this.state = state;
        draw();
    }

    private void draw() {
        setBackground(drawablePool.get(state));
    }

    /**
     * PASSED is filled with the white_40 color, RUNNING is filled white, and NEXT is a white_40
     * outline.
     */
    public enum State {
        PASSED,
        RUNNING,
        NEXT
    }
}
