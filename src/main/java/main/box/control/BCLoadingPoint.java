/*
 * Plays an animated image decoded from a raw resource with Movie. Each draw shows the frame for
 * the time elapsed since the first draw, looping over the movie's length, and then schedules the
 * next draw.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import main.opalyer.R;

class BCLoadingPoint extends View {
    private Movie gif;  
  
    public BCLoadingPoint(Context context) { 
        super(context);  
        InputStream is = getResources().openRawResource(R.drawable.page_indicator_unfocused);
        try {
            gif = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }   
  
    
    private long gifStart;     
    @Override  
    public void onDraw(Canvas canvas) {  
        long now = SystemClock.uptimeMillis(); 
  
        // A start time of 0 marks the first draw, and the clock is taken from that draw.
        if (gifStart == 0) { 
            gifStart = now;  
        }  
  
        if (gif != null) {  
            int duration = gif.duration();  
            // Falls back to a one second loop when the decoded movie reports no length, which also
            // keeps the modulo below from dividing by zero.
            if (duration == 0) {
                duration = 1000;  
            }  
  
            // Example: 2500 ms after the first draw with a 1000 ms movie, frame time 500 is shown.
            int relTime = (int) ((now - gifStart) % duration); 
  
            gif.setTime(relTime); 
  
            // The frame is drawn at a fixed pixel offset, independent of the view's size.
            gif.draw(canvas, 160, 300); 
  
            invalidate(); 
        }  
    }  
}
