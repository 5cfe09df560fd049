/*
 * Replays a recorded list of filled areas as an animation. Each record gets a FillStepRunnable
 * posted on one new Handler, spaced 80 ms apart. The step for the last index also ends the bucket
 * session. A null list does nothing.
 */
package app.ui.listener;

import android.os.Handler;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.util.List;

/** 填色动画：根据填色记录逐帧播放区域填充 */
public class FillRecordPlayer implements Runnable {
  public final ColorFillActivity activity;
  public final List<Area> fillRecords;

  public FillRecordPlayer(ColorFillActivity activity, List<Area> fillRecords) {
    this.activity = activity;
    this.fillRecords = fillRecords;
  }

  @Override
  public void run() {
    ColorFillActivity activity = this.activity;
    List<Area> fillRecords = this.fillRecords;

    if (fillRecords == null) {
      return;
    }

    ColorFillActivity.logger.log(
        "===> playPaintBucketDraw fill record size = " + fillRecords.size());

    // new Handler() binds to the calling thread's Looper, so run() must be called on a thread that
    // has one, normally the main thread.
    Handler handler = new Handler();
    for (int i = 0; i < fillRecords.size(); i++) {
      Area area = fillRecords.get(i);
      // The whole list goes to every step so each can tell whether it is last. Example: the record
      // at i = 3 runs 240 ms after this loop, and with 10 records the last fires at 9 * 80 = 720
      // ms.
      int color = area.getColor();
      // 每步延迟 80ms
      handler.postDelayed(
          new FillStepRunnable(activity, area, color, i, fillRecords), i * 80);
    }
  }
}
