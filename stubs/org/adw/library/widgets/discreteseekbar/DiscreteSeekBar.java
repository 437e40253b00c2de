// Stand-in for DiscreteSeekBar (org.adw.library.widgets.discreteseekbar), which no registry here
// serves: a plain SeekBar whose listener has the shape this app calls.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    public interface OnProgressChangeListener {
        /** The value changed. */
        void a(DiscreteSeekBar seekBar, int value, boolean fromUser);

        /** A touch started. */
        void a(DiscreteSeekBar seekBar);

        /** A touch stopped. */
        void b(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.a(DiscreteSeekBar.this, progress, fromUser);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.a(DiscreteSeekBar.this);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.b(DiscreteSeekBar.this);
            }
        });
    }
}
