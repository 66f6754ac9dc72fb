/*
 * Layout parameters for a child of a coordinator layout, holding gravity, an anchor view id and
 * anchor gravity, a keyline, the inset edge the child claims and the edges it dodges, plus an
 * optional Behavior. The attribute-set constructor reads these from XML and builds the Behavior by
 * reflection from a class name, then tells the Behavior it is attached. Every constructor starts
 * from the same defaults: no gravity, keyline -1, anchor id -1, no inset edges and a fresh empty
 * insetRect.
 */
package layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import res.Styleable;

public final class LayoutParams extends ViewGroup.MarginLayoutParams {
    public int anchorGravity;
    public int anchorId;
    public View anchorView;
    public Behavior behavior;
    public boolean dodgedLeft;
    public boolean dodgedRight;
    public View dodgeView;
    public int dodgeInsetEdges;
    public int gravity;
    public int insetLeft;
    public final Rect insetRect;
    public int insetEdge;
    public int insetTop;
    public int keyline;
    /**
     * True whenever the behavior attribute is present in XML, even when its value is empty and
     * behavior therefore stays null.
     */
    public boolean hasBehavior = false;

    /**
     * Maps edge 0 to dodgedLeft and edge 1 to dodgedRight; any other value returns false.
     */
    public final boolean isInsetSet(final int i) {
        if (i == 0) {
            return this.dodgedLeft;
        }
        if (i != 1) {
            return false;
        }
        return this.dodgedRight;
    }

    public LayoutParams() {
        // -2 is the platform's WRAP_CONTENT, so width and height both wrap their content.
        super(-2, -2);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    public LayoutParams(final Context context, final AttributeSet set) {
        super(context, set);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
        // The numeric indices passed to the getters below are positions in this styleable array,
        // so reordering the array requires changing every index.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, Styleable.COORDINATOR_LAYOUT_LAYOUT);
        this.gravity = obtainStyledAttributes.getInteger(0, 0);
        this.anchorId = obtainStyledAttributes.getResourceId(1, -1);
        this.anchorGravity = obtainStyledAttributes.getInteger(2, 0);
        this.keyline = obtainStyledAttributes.getInteger(6, -1);
        this.insetEdge = obtainStyledAttributes.getInt(5, 0);
        this.dodgeInsetEdges = obtainStyledAttributes.getInt(4, 0);
        // The assignment inside the condition records whether the attribute exists, so the parsing
        // branch runs only when it does.
        if (this.hasBehavior = obtainStyledAttributes.hasValue(3)) {
            String string = obtainStyledAttributes.getString(3);
            Behavior parsedBehavior;
            if (TextUtils.isEmpty(string)) {
                parsedBehavior = null;
            }
            else {
                // A leading dot is relative to the app package; a bare name is relative to the widget package
                if (string.startsWith(".")) {
                    string = context.getPackageName() + string;
                }
                else if (string.indexOf('.') < 0) {
                    final String packageName = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    // When the widget package name is empty, a bare name is left as is and must
                    // then resolve without a package.
                    if (!TextUtils.isEmpty(packageName)) {
                        string = packageName + "." + string;
                    }
                }
                try {
                    // Constructors are cached per thread by class name
                    final ThreadLocal constructors = CoordinatorLayout.sConstructors;
                    Map map = (Map) constructors.get();
                    if (map == null) {
                        map = new HashMap();
                        constructors.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(string);
                    if (constructor == null) {
                        // The class is loaded without running its static initializers, and the
                        // Behavior must have a public constructor matching CONSTRUCTOR_PARAMS,
                        // because getConstructor finds only public ones.
                        constructor = Class.forName(string, false, context.getClassLoader()).getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        map.put(string, constructor);
                    }
                    // The same context and attribute set used for the layout params are handed to
                    // the new Behavior.
                    parsedBehavior = (Behavior) constructor.newInstance(context, set);
                }
                catch (Exception ex) {
                    throw new RuntimeException("Could not inflate Behavior subclass " + string, ex);
                }
            }
            this.behavior = parsedBehavior;
        }
        // The typed array is released before the Behavior callback, so no attribute values are
        // read after this point.
        obtainStyledAttributes.recycle();
        final Behavior behavior = this.behavior;
        if (behavior != null) {
            behavior.onAttachedToLayoutParams(this);
        }
    }

    public LayoutParams(final LayoutParams layoutParams) {
        // Only the fields kept by the superclass come from the argument; gravity, anchor, keyline
        // and inset fields get the same defaults as the no-argument constructor, and behavior
        // stays null.
        super(layoutParams);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    public LayoutParams(final ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    public LayoutParams(final ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }
}
