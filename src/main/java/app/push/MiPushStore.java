/*
 * Serves several unrelated roles through two untyped fields, delegate and entries, whose types
 * depend on the constructor or factory used; each method casts them to what it needs, so calling a
 * method on an instance built for another role throws ClassCastException. The getInstance
 * singleton keeps a list of KeyCounter entries, locked on the list itself, and a context for the
 * mipush_extra shared preferences. The no-argument constructor sets up holder bookkeeping: a map
 * from ItemHolder to pooled HolderRecord plus a sparse list of holders. Other instances forward
 * call results to an executor, handle decode and inset callbacks, or load constraint sets from
 * XML.
 */
package app.push;

import app.navigation.HolderInfo;

import android.animation.Animator;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;
import android.view.animation.Animation;

import app.call.CallbackCall;
import app.call.LoadResult;
import app.call.RemoteCall;
import app.call.ResultCallback;
import app.collection.IndexedMap;
import app.collection.SparseValues;
import app.constraint.ConstraintEntry;
import app.constraint.ConstraintGroup;
import app.constraint.CustomValues;
import app.decode.BufferedImageStream;
import app.decode.DecodeListener;
import app.decode.DecodedDrawable;
import app.graphics.EdgeInsets;
import app.imaging.SizedHeaderListener;
import app.layout.PaddingInsetsListener;
import app.layout.PaddingState;
import app.load.DecodeOptions;
import app.pool.BitmapStore;
import app.recycler.HolderRecord;
import app.recycler.ItemHolder;
import app.stream.ExceptionCapturingStream;
import app.view.ViewInsets;
import app.view.ViewInsetsListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.xmlpull.v1.XmlPullParserException;

public final class MiPushStore implements DecodeListener, ResultCallback, ViewInsetsListener {
    public static volatile MiPushStore instance;
    public final int type;
    /**
     * Meaning depends on the role: a Context, an IndexedMap of holder records, a ResultCallback, a
     * listener, a stream, an Animation or the lower EdgeInsets.
     */
    public Object delegate;
    /**
     * Role-dependent partner of delegate: the KeyCounter list, a SparseValues of holders, a
     * CallbackCall, a capturing stream, initial padding, a SparseArray of constraint groups, an
     * Animator or the upper EdgeInsets.
     */
    public Object entries;

    /**
     * Leaves both fields null; getInstance fills them in before publishing the singleton.
     */
    public MiPushStore(int type) {
        this.type = type;
    }

    /**
     * Lazily builds the type 0 singleton with double-checked locking on the class, so every caller
     * shares one KeyCounter list; later calls ignore their context argument.
     */
    public static MiPushStore getInstance(Context context) {
        if (instance == null) {
            synchronized (MiPushStore.class) {
                if (instance == null) {
                    MiPushStore miPushStore = new MiPushStore(0);
                    miPushStore.entries = new ArrayList();
                    Context applicationContext = context.getApplicationContext();
                    miPushStore.delegate = applicationContext;
                    // When no application context is returned, the caller's own context is kept so
                    // the preferences methods still have one.
                    if (applicationContext == null) {
                        miPushStore.delegate = context;
                    }
                    instance = miPushStore;
                }
            }
        }
        return instance;
    }

    /**
     * Decodes through ImageDecoder with a SizedHeaderListener carrying the target size and
     * options, and succeeds only when the result is an AnimatedImageDrawable; any other drawable
     * ends in an IOException naming it.
     */
    public static DecodedDrawable decodeAnimated(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new SizedHeaderListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new DecodedDrawable(2, (AnimatedImageDrawable) drawable);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so th is thrown unchanged whatever its type; the
        // declared return type only lets callers write throw rethrow(th).
        throw (T) th;
    }

    /**
     * Returns the count stored for str, or 0 when no entry has that key; e.g. with entries [a:2,
     * b:1], getCount("b") gives 1 and getCount("c") gives 0.
     */
    public int getCount(String str) {
        synchronized (this.entries) {
            KeyCounter keyCounter = new KeyCounter();
            keyCounter.key = str;
            // The probe compares keys only, so a null or empty str is never found and yields 0
            // here.
            if (!((ArrayList) this.entries).contains(keyCounter)) {
                return 0;
            }
            ArrayList list = (ArrayList) this.entries;
            int size = list.size();
            int index = 0;
            while (true) {
                if (index >= size) {
                    return 0;
                }
                Object obj = list.get(index);
                index++;
                KeyCounter existing = (KeyCounter) obj;
                if (existing.equals(keyCounter)) {
                    return existing.count;
                }
            }
        }
    }

    /**
     * Synchronized on this object rather than on the list, so it does not wait on the key-count
     * methods; returns an empty string when nothing was saved under the key derived from index.
     */
    public synchronized String readExtra(int index) {
        return ((Context) this.delegate).getSharedPreferences("mipush_extra", 0).getString(androidx.activity.g.s(index), "");
    }

    @Override
    public void onDecoded(Bitmap bitmap, BitmapStore bitmapStore) {
        // Does nothing unless the stream in entries captured an IOException while decoding; then
        // any decoded bitmap is handed back to bitmapStore and the exception is thrown on.
        try {
            IOException exception = ((ExceptionCapturingStream) this.entries).exception;
            if (exception != null) {
                if (bitmap != null) {
                    bitmapStore.put(bitmap);
                }
                throw exception;
            }
        } catch (Throwable th) {
            // The overridden method declares no checked exception, so rethrow carries the
            // IOException out unwrapped.
            throw rethrow(th);
        }
    }

    @Override
    public void onFailure(RemoteCall call, Throwable th) {
        // Runs the delegate callback on the call's callback executor rather than on the thread
        // that reported the failure, passing the throwable along.
        Executor executor = ((CallbackCall) this.entries).callbackExecutor;
        ResultCallback callback = (ResultCallback) this.delegate;
        executor.execute(new androidx.emoji2.text.k_2(this, callback, th, 4));
    }

    /**
     * Resets str to a count of 0 and moves it to the end of the list; e.g. [a:3, b:1] after
     * putKey("a") becomes [b:1, a:0], and a new key is simply appended.
     */
    public void putKey(String str) {
        synchronized (this.entries) {
            KeyCounter keyCounter = new KeyCounter();
            keyCounter.key = str;
            keyCounter.count = 0;
            // Removing first keeps each key in the list once, since add does not check for
            // duplicates.
            if (((ArrayList) this.entries).contains(keyCounter)) {
                ((ArrayList) this.entries).remove(keyCounter);
            }
            ((ArrayList) this.entries).add(keyCounter);
        }
    }

    /**
     * Writes through apply, which updates the in-memory preferences at once and saves to disk in
     * the background; a later readExtra with the same index sees str.
     */
    public synchronized void saveExtra(String str, int index) {
        ((Context) this.delegate).getSharedPreferences("mipush_extra", 0).edit().putString(androidx.activity.g.s(index), str).apply();
    }

    /**
     * Reports whether any entry has key str; a null or empty key always gives false.
     */
    public boolean containsKey(String str) {
        boolean contains;
        synchronized (this.entries) {
            KeyCounter keyCounter = new KeyCounter();
            keyCounter.key = str;
            contains = ((ArrayList) this.entries).contains(keyCounter);
        }
        return contains;
    }

    /**
     * Records info as the post-layout info for holder, taking a record from the HolderRecord pool
     * when the holder has none, and sets flag 8 so takeCallback(holder, 8) can return it later.
     */
    public void setCallback(ItemHolder holder, HolderInfo info) {
        IndexedMap records = (IndexedMap) this.delegate;
        HolderRecord record = (HolderRecord) records.getOrDefault(holder, null);
        if (record == null) {
            record = HolderRecord.obtain();
            records.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= 8;
    }

    /**
     * Adds one to str's count, or starts it at 1 when absent, and moves the entry to the end; e.g.
     * [a:1, b:2] after incrementCount("a") becomes [b:2, a:2], and incrementCount("c") then
     * appends c:1.
     */
    public void incrementCount(String str) {
        synchronized (this.entries) {
            KeyCounter keyCounter = new KeyCounter();
            keyCounter.key = str;
            if (((ArrayList) this.entries).contains(keyCounter)) {
                ArrayList list = (ArrayList) this.entries;
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    KeyCounter existing = (KeyCounter) list.get(index);
                    if (keyCounter.equals(existing)) {
                        // Switches to the stored object so the increment changes the existing
                        // count instead of the fresh probe's 0.
                        keyCounter = existing;
                        break;
                    }
                }
            }
            keyCounter.count++;
            ((ArrayList) this.entries).remove(keyCounter);
            ((ArrayList) this.entries).add(keyCounter);
        }
    }

    /**
     * Drops the entry for str if present; a missing key leaves the list unchanged.
     */
    public void removeKey(String str) {
        synchronized (this.entries) {
            KeyCounter keyCounter = new KeyCounter();
            keyCounter.key = str;
            if (((ArrayList) this.entries).contains(keyCounter)) {
                ((ArrayList) this.entries).remove(keyCounter);
            }
        }
    }

    @Override
    public String toString() {
        // Only type 6 instances hold two EdgeInsets, printed as lower and upper bounds; every
        // other type uses Object's default text.
        switch (this.type) {
            case 6:
                return "Bounds{lower=" + ((EdgeInsets) this.delegate) + " upper=" + ((EdgeInsets) this.entries) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public ViewInsets onApplyInsets(View view, ViewInsets insets) {
        // Passes the listener a fresh copy of the padding saved in entries, so changes made to the
        // copy never alter the starting values used by the next call.
        PaddingInsetsListener listener = (PaddingInsetsListener) this.delegate;
        PaddingState initial = (PaddingState) this.entries;
        PaddingState padding = new PaddingState();
        padding.start = initial.start;
        padding.top = initial.top;
        padding.end = initial.end;
        padding.bottom = initial.bottom;
        return listener.apply(view, insets, padding);
    }

    /**
     * Builds a ConstraintGroup from the element the parser is on and stores it in the SparseArray
     * in entries under the id from the element's id attribute. Only the first id attribute
     * matters; without one nothing is parsed or stored. Parsing then runs through child tags until
     * the constraintset closes or the document ends.
     */
    public void loadConstraints(Context context, XmlResourceParser xmlResourceParser) {
        ConstraintGroup constraintGroup = new ConstraintGroup();
        int attributeCount = xmlResourceParser.getAttributeCount();
        for (int index = 0; index < attributeCount; index++) {
            String attributeName = xmlResourceParser.getAttributeName(index);
            String attributeValue = xmlResourceParser.getAttributeValue(index);
            if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
                int id;
                if (attributeValue.contains("/")) {
                    // A value with a slash is resolved by the name after the first slash as an id
                    // resource in the app package; e.g. "@+id/title" looks up "title".
                    String substring = attributeValue.substring(attributeValue.indexOf(47) + 1);
                    id = context.getResources().getIdentifier(substring, "id", context.getPackageName());
                } else {
                    id = -1;
                }
                // When id is -1 the text after the first character is parsed as a number, e.g.
                // "x12" gives 12; a non-numeric rest throws NumberFormatException, and a
                // one-character value only logs an error and keeps -1.
                if (id == -1) {
                    if (attributeValue.length() > 1) {
                        id = Integer.parseInt(attributeValue.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                try {
                    // entry is the constraint currently open; child tags fill it and its closing
                    // tag stores it.
                    ConstraintEntry entry = null;
                    // Event types: 0 start document, 1 end document, 2 start tag, 3 end tag.
                    parsing:
                    for (int eventType = xmlResourceParser.getEventType(); eventType != 1; eventType = xmlResourceParser.next()) {
                        if (eventType == 0) {
                            xmlResourceParser.getName();
                        } else if (eventType == 2) {
                            switch (xmlResourceParser.getName()) {
                                case "Layout":
                                    // Child tags need an open constraint, so one outside any
                                    // Constraint, Guideline, Barrier or ConstraintOverride aborts
                                    // loading with a RuntimeException.
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    entry.layout.load(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "Motion":
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    entry.motion.load(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "ConstraintOverride":
                                    // ConstraintOverride is parsed with true and the plain
                                    // constraint tags with false; each of these opening tags
                                    // starts a new entry in place of any still open.
                                    entry = ConstraintGroup.parse(context, Xml.asAttributeSet(xmlResourceParser), true);
                                    break;
                                case "PropertySet":
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    entry.propertySet.load(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "Transform":
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    entry.transform.load(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "Guideline":
                                    entry = ConstraintGroup.parse(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    entry.layout.isGuideline = true;
                                    break;
                                case "Barrier":
                                    entry = ConstraintGroup.parse(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    entry.layout.helperType = 1;
                                    break;
                                case "Constraint":
                                    entry = ConstraintGroup.parse(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    break;
                                case "CustomMethod":
                                case "CustomAttribute":
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    // Both custom tags read their values into the open entry's
                                    // customAttributes.
                                    CustomValues.parse(context, xmlResourceParser, entry.customAttributes);
                                    break;
                                default:
                                    break;
                            }
                        } else if (eventType == 3) {
                            // Closing tags are matched case-insensitively, unlike opening tags,
                            // which must match exactly.
                            switch (xmlResourceParser.getName().toLowerCase(Locale.ROOT)) {
                                case "guideline":
                                case "constraint":
                                case "constraintoverride":
                                    // Stored under the entry's own id; clearing entry makes later
                                    // child tags fail until another constraint opens.
                                    constraintGroup.constraints.put(entry.id, entry);
                                    entry = null;
                                    break;
                                case "constraintset":
                                    // Closing the constraintset ends parsing early, leaving the
                                    // parser on that end tag.
                                    break parsing;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (XmlPullParserException xmlPullParserException) {
                    // Parse and read errors are only printed; the group keeps whatever constraints
                    // were stored before the error and is still saved below.
                    xmlPullParserException.printStackTrace();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                ((SparseArray) this.entries).put(id, constraintGroup);
                // Returns after the first id attribute, so later attributes are never examined.
                return;
            }
        }
    }

    @Override
    public void onResponse(RemoteCall call, LoadResult result) {
        // Same hand-off as onFailure, carrying the loaded result to the delegate callback on the
        // callback executor.
        Executor executor = ((CallbackCall) this.entries).callbackExecutor;
        ResultCallback callback = (ResultCallback) this.delegate;
        executor.execute(new androidx.emoji2.text.k_2(this, callback, result, 3));
    }

    @Override
    public void onBoundsRead() {
        // Holding the stream's lock, sets its mark limit to the current buffer length once the
        // bounds have been read.
        BufferedImageStream stream = (BufferedImageStream) this.delegate;
        synchronized (stream) {
            stream.markLimit = stream.buffer.length;
        }
    }

    /**
     * General constructor for roles that supply both fields directly.
     */
    public MiPushStore(Object delegate, int type, Object entries) {
        this.type = type;
        this.delegate = delegate;
        this.entries = entries;
    }

    // Flag 4 selects the pre-layout info, flag 8 the post-layout info.
    public HolderInfo takeCallback(ItemHolder holder, int flag) {
        // Returns and clears one kind of info for holder, or null when the holder has no record or
        // the flag is not set on it; e.g. with flags 12, takeCallback(holder, 4) returns preInfo
        // and leaves 8, and a later call with 8 returns postInfo, leaves 0 and recycles the
        // record.
        HolderInfo info;
        IndexedMap records = (IndexedMap) this.delegate;
        int index = records.indexOfKey(holder);
        if (index >= 0) {
            HolderRecord record = (HolderRecord) records.valueAt(index);
            if (!(record == null || (record.flags & flag) == 0)) {
                int flags = record.flags;
                // flag ^ -1 is ~flag, so only the requested bit is cleared and the others,
                // including bit 1, stay.
                int remaining = (flag ^ -1) & flags;
                record.flags = remaining;
                if (flag == 4) {
                    info = record.preInfo;
                } else if (flag == 8) {
                    info = record.postInfo;
                } else {
                    // A set flag other than 4 or 8 throws here.
                    throw new IllegalArgumentException("Must provide flag PRE or POST");
                }
                // 12 covers the pre bit 4 and the post bit 8; once neither remains the record is
                // removed, emptied and returned to the pool, even if bit 1 is still set.
                if ((remaining & 12) == 0) {
                    records.removeAt(index);
                    record.flags = 0;
                    record.preInfo = null;
                    record.postInfo = null;
                    HolderRecord.pool.release(record);
                }
                return info;
            }
        }
        return null;
    }

    /**
     * Type 1 wrapper around an Animation, kept in delegate; entries stays null.
     */
    public MiPushStore(Animation animation) {
        this.type = 1;
        this.delegate = animation;
        this.entries = null;
    }

    /**
     * Clears bit 1 of holder's record (-2 is ~1) and leaves the pre and post bits untouched; a
     * holder without a record is ignored, and the record stays in the map even if its flags reach
     * 0.
     */
    public void clearFlag(ItemHolder holder) {
        HolderRecord record = (HolderRecord) ((IndexedMap) this.delegate).getOrDefault(holder, (Object) null);
        if (record != null) {
            record.flags &= -2;
        }
    }

    /**
     * Forgets holder entirely: its slot in the sparse list and its record.
     */
    public void removeMapping(ItemHolder holder) {
        SparseValues holders = (SparseValues) this.entries;
        // Scans from the end and compares by identity, so only the last slot holding this exact
        // holder object is marked.
        int index = holders.size() - 1;
        while (true) {
            if (index < 0) {
                break;
            } else if (holder == holders.valueAt(index)) {
                Object[] slots = holders.values;
                Object current = slots[index];
                // Marking the slot DELETED and setting garbage leaves compaction to the sparse
                // list, so no array shift happens here; an already deleted slot is left as is.
                Object deleted = SparseValues.DELETED;
                if (current != deleted) {
                    slots[index] = deleted;
                    holders.garbage = true;
                }
                break;
            } else {
                index--;
            }
        }
        // The record is reset before release so a pooled record carries no old flags or infos into
        // its next holder.
        HolderRecord record = (HolderRecord) ((IndexedMap) this.delegate).remove(holder);
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            HolderRecord.pool.release(record);
        }
    }

    /**
     * Type 1 wrapper around an Animator, kept in entries this time, with delegate null.
     */
    public MiPushStore(Animator animator) {
        this.type = 1;
        this.delegate = null;
        this.entries = animator;
    }

    /**
     * Constructor for roles whose entries value is Cloneable, such as an ArrayList or SparseArray;
     * its argument order differs from the general constructor.
     */
    public MiPushStore(Cloneable cloneable, Object delegate, int type) {
        this.type = type;
        this.entries = cloneable;
        this.delegate = delegate;
    }

    /**
     * Type 5 holder-bookkeeping instance with an empty record map and sparse holder list, as used
     * by setCallback, takeCallback, clearFlag and removeMapping.
     */
    public MiPushStore() {
        this.type = 5;
        this.delegate = new IndexedMap();
        this.entries = new SparseValues();
    }
}
