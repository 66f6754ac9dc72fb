/*
 * Shows board messages from a list that the adapter owns. submitList replaces that list's contents
 * and redraws every row. onCreateViewHolder inflates one row, its holder caches five text views,
 * and onBindViewHolder fills them from the message at that position. Null text fields are shown as
 * empty strings. Each bind installs a click listener that passes the bound message to the
 * callback.
 */
package app.messageboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.xau.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import model.AuthRequestCallback;

/**
 * The board's messages (item_message): author, time, symbol, content and count. A tap on a
 * message hands it to the callback (FragmentCallback kind 2).
 */
public final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    public final String currentUserUid;
    public final String currentUserNickname;
    public final Function1 callback;
    /**
     * Rows read only this list, and submitList copies the given elements into it, so a later
     * change to the caller's list is not shown until the next submitList.
     */
    public final ArrayList<AuthRequestCallback> messages = new ArrayList<>();

    public MessageAdapter(String currentUserUid, String currentUserNickname, Function1 callback) {
        this.currentUserUid = currentUserUid;
        this.currentUserNickname = currentUserNickname;
        this.callback = callback;
    }

    /** Replaces the shown messages. */
    public final void submitList(List list) {
        messages.clear();
        // A null list leaves the board empty rather than failing.
        if (list != null) {
            messages.addAll(list);
        }
        // Redraws all rows with no item diffing, so the whole list rebinds on each submit.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        AuthRequestCallback message = messages.get(position);
        holder.authorText.setText(message.author == null ? "" : message.author);
        holder.timeText.setText(formatTime(message.timestamp));
        // Uses an empty code when either the symbol or its code is null, and an empty code hides
        // the symbol label on that row.
        String code = message.symbol == null || message.symbol.code == null ? "" : message.symbol.code;
        holder.symbolText.setText(code);
        holder.symbolText.setVisibility(code.isEmpty() ? View.GONE : View.VISIBLE);
        holder.contentText.setText(message.content == null ? "" : message.content);
        holder.countText.setText(String.valueOf(message.count));
        // The listener is replaced on every bind, so a recycled row always reports the message it
        // is currently showing.
        holder.itemView.setOnClickListener(v -> callback.invoke(message));
    }

    /** Milliseconds since the epoch as "yyyy-MM-dd HH:mm"; anything else is shown as it is. */
    static String formatTime(String timestamp) {
        if (timestamp == null) {
            return "";
        }
        try {
            // Surrounding spaces are trimmed before parsing, so " 123 " is read as 123 ms. The
            // date is printed in the device's default time zone and locale. Input such as "abc" or
            // "12.5" does not parse as a long and is returned unchanged.
            long millis = Long.parseLong(timestamp.trim());
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
        } catch (NumberFormatException e) {
            return timestamp;
        }
    }

    /**
     * Finds the five text views once per inflated row, so binding does not repeat the lookups.
     */
    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView authorText;
        public final TextView timeText;
        public final TextView symbolText;
        public final TextView contentText;
        public final TextView countText;

        public MessageViewHolder(View view) {
            super(view);
            authorText = view.findViewById(R.id.tv_message_author);
            timeText = view.findViewById(R.id.tv_message_time);
            symbolText = view.findViewById(R.id.tv_message_symbol);
            contentText = view.findViewById(R.id.tv_message_content);
            countText = view.findViewById(R.id.tv_message_count);
        }
    }
}
