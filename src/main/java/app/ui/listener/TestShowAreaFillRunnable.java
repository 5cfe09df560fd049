/*
 * Deferred fill of one area in the test screen's zoom view, holding the activity and the area
 * until it runs.
 */
package app.ui.listener;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.ui.activity.TestShowActivity;

/** 区域填充任务：对指定区域执行填色 */
public class TestShowAreaFillRunnable implements Runnable {
  public final TestShowActivity activity;
  public final Area area;

  public TestShowAreaFillRunnable(TestShowActivity activity, Area area) {
    this.activity = activity;
    this.area = area;
  }

  /**
   * Uses the single-argument fillArea with no explicit colour, unlike FillStepRunnable.
   */
  @Override
  public void run() {
    TestShowActivity activity = this.activity;
    Area area = this.area;

    // The area reference is fixed at construction, so reassigning the caller's variable later does
    // not change which area is filled.
    activity.zoomImageView.fillArea(area);
  }
}
