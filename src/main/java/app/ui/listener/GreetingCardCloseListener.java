/*
 * Closes the greeting card screen when the view it is attached to is clicked.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.GreetingCardActivity;

public final class GreetingCardCloseListener implements View.OnClickListener {
    public final GreetingCardActivity activity;

    // 构造函数，接收GreetingCardActivity对象
    public GreetingCardCloseListener(GreetingCardActivity greetingCardActivity) {
        // 将activity赋值给this.activity
        this.activity = greetingCardActivity;
    }

    /**
     * finish() ends the activity; the clicked view itself is not used.
     */
    @Override
    public final void onClick(View view) {
        // 调用finish()方法
        this.activity.finish();
    }
}
