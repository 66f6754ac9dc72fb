/*
 * Passes the item at a list dialog's tapped index to a callback. kind decides whether items is
 * read as a String array or a List, and which callback type listener is cast to.
 */
package app.keybar;

import android.content.DialogInterface;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * DialogItemClickListener — 列表选择对话框的选项回调。
 */
public final class DialogItemClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogItemClickListener(Function1 listener, List list, int i) {
        this.kind = i;
        this.listener = listener;
        this.items = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((Function1) listener).invoke(((String[]) this.items)[which]);
                return;
            case 1:
                ((KeyBarListFunction) listener).invoke(((List) items).get(which));
                return;
            default:
                ((Function1) listener).invoke(((List) items).get(which));
                return;
        }
    }

    /**
     * Always kind 0. listener must also be a FunctionReferenceImpl, or the cast throws
     * ClassCastException.
     */
    public DialogItemClickListener(Function1 listener, String[] items) {
        this.kind = 0;
        this.listener = (FunctionReferenceImpl) listener;
        this.items = items;
    }

    /**
     * Both fields are Object so one class can hold either the array form or the list form; kind
     * selects the cast.
     */
    public final Object listener;
    public final Object items;
}
