/*
 * Binds comment records to rows that show a nickname, a date and the comment text. Each bind draws
 * a round 32dp avatar bitmap with the nickname's first letter, upper-cased. The Context used for
 * sizing is captured when a holder is created, so binding relies on onCreateViewHolder having run
 * first.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.comment.CommentResponseInfo;

import java.util.List;

import app.util.MessageHelper;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class CommentAdapter extends RecyclerView.Adapter {
    
    /**
     * Set in onCreateViewHolder and stays null until the first holder is created; onBindViewHolder
     * needs it for dp and sp conversion.
     */
    public Context context;
    public final List<CommentItem> comments;
    // The same list under the name the comment dialog's runnables use
    public final List<CommentItem> items;
    
    public CommentAdapter(@NonNull List<CommentItem> comments) {
        this.comments = comments;
        this.items = comments;
    }
    
    @Override
    public int getItemCount() {
        return comments.size();
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CommentViewHolder.
        CommentViewHolder commentHolder = (CommentViewHolder) holder;
        CommentItem commentItem = comments.get(position);
        
        commentHolder.name.setText(commentItem.info.getNickname());
        
        String nickname = commentItem.info.getNickname();
        int length = nickname.length();
        // An empty nickname falls back to "A". For "luna" the letter is "l", which becomes "L"
        // after toUpperCase.
        String letter = length > 0 ? nickname.substring(0, 1) : "A";
        letter = letter.toUpperCase();
        
        // draw a round avatar with the first letter of the nickname
        Bitmap bitmap;
        {
            // Side of the square bitmap in pixels. At density 2.0, 32dp gives w = 64.
            int w = (int) MessageHelper.convertDimension(context, TypedValue.COMPLEX_UNIT_DIP, 32);
            bitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int backgroundColor = 0xFFF0F0F5;
            paint.setColor(backgroundColor);
            // Half of w, so the circle centred at (radius, radius) fills the bitmap. At density
            // 2.0 this is 32, centred at (32, 32).
            int radius = (int) MessageHelper.convertDimension(context, TypedValue.COMPLEX_UNIT_DIP, 16);
            canvas.drawCircle(radius, radius, radius, paint);
            
            int foregroundColor = 0xFF000000;
            paint.setColor(foregroundColor);
            // Scaled as sp, so the letter follows the user's font-size setting, while the circle
            // follows only density.
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0F, context.getResources().getDisplayMetrics());
            paint.setTextSize(textSize);
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            float textWidth = paint.measureText(letter);
            // x centres the measured letter. y is the baseline that centres the font's full height
            // in the box. With w = 64, top = -38 and bottom = 10, the baseline is 32 + 48 / 2 - 10
            // = 46, using integer division.
            canvas.drawText(letter, (w - textWidth) / 2.0F, w / 2 + (metrics.bottom - metrics.top) / 2 - metrics.bottom, paint);
        }
        commentHolder.avatar.setImageBitmap(bitmap);
        
        commentHolder.date.setText(commentItem.info.getRecordTime());
        commentHolder.commentText.setText(commentItem.info.getComment());
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = MessageHelper.inflateLayout(parent, R.layout.item_comment, parent, false);
        context = parent.getContext();
        return new CommentViewHolder(view);
    }
    
    /**
     * Wraps one comment response. Its nickname, record time and comment text fill the row.
     */
    public static class CommentItem {
        
        @NonNull
        public final CommentResponseInfo info;
        
        public CommentItem(@NonNull CommentResponseInfo info) {
            this.info = info;
        }
    }
    
    public static final class CommentViewHolder extends RecyclerView.ViewHolder {
        
        public ImageView avatar;
        public TextView name;
        public TextView commentText;
        public TextView date;
        
        public CommentViewHolder(@NonNull View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.iv_comment_item_avatar);
            name = (TextView) view.findViewById(R.id.tv_comment_item_name);
            commentText = (TextView) view.findViewById(R.id.tv_comment_item_comment);
            date = (TextView) view.findViewById(R.id.tv_comment_item_date);
        }
    }
}
