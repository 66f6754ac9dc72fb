/*
 * Bundles several unrelated helper roles in one class, chosen by the type set at construction,
 * with target and payload holding that role's two objects. Roles include a singleton queue of
 * tasks run through the main-thread handler, a grouped least-recently-used pool (sentinel
 * GroupEntry in payload, HashMap of groups in target), a REST response adapter, fragment
 * back-stack forwarding, action-mode callbacks, typeface result posting and card padding. Each
 * method casts target and payload to the types its role expects, so a method called on a helper
 * built for another role fails at its first cast.
 */
package app.codec;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import actionmode.ActionModeAdapter;
import actionmode.CompatActionMode;
import actions.ActionCallbackAdapter;
import app.ActivityDelegate;
import app.AnimationListener;
import app.HostContext;
import collection.SimpleMap;
import connection.HttpCall;
import http.HttpResponse;
import http.ResponseCallback;
import menu.MenuAdapter;
import menu.MenuModel;
import pool.GroupEntry;
import pool.PoolKey;
import provider.FontResult;
import rest.RestCall;
import rest.RestCallback;
import rest.RestResponse;
import rest.RestUtils;
import tasks.SwitchRunnable;
import typeface.CallbackRunnable;
import typeface.FontCallback;
import viewcompat.ViewAnimation;
import viewcompat.ViewHelper;
import viewcompat.ViewInsets;

public final class CompositeHelper implements ResponseCallback
{

   /**
    * Shared instance for the Context role; volatile so the double-checked creation below publishes
    * a fully built object to other threads.
    */
   public static volatile CompositeHelper instance;

   /**
    * Creates the instance once under the class lock, then on every call replaces target with the
    * caller's context, so the shared helper refers to the most recent caller.
    */
   public static CompositeHelper getInstance(Context context) {
      if (instance == null) {
         synchronized (CompositeHelper.class){
            if (instance == null) {
               instance = new CompositeHelper(context);
            }
         }
      }
      // Runs even when the instance already existed, overwriting the context stored by earlier
      // calls.
      instance.target = context;
      return instance;
   }

   /**
    * Selects the role; toString formats type 9 specially, and the int constructor picks the
    * backing collections from it.
    */
   public final int type;

   // Counts the rows needed for the given number of items when each row holds up to "columns" items.
   public static int countRows(int itemCount, int columns) {
      int column = 0;
      int rows = 0;

      for (int i = 0; i < itemCount; ++i) {
         // Trace for 3 items in 2 columns: item 1 makes column 1, item 2 reaches 2 and closes row
         // 1, item 3 makes column 1, and the final check adds row 2.
         if (++column == columns) {
            column = 0;
            ++rows;
         } else if (column > columns) {
            column = 1;
            ++rows;
         }

      }

      // A partly filled last row counts too: 3 items in 2 columns give 2 rows.
      if (column > 0) {
         ++rows;
      }

      return rows;
   }

   public Object payload;
   public Object target;

   /**
    * Generic constructor for roles whose target and payload are supplied directly, such as a
    * RestCall with its RestCallback for the response methods below.
    */
   public CompositeHelper(Object target, int type, Object payload) {
      this.type = type;
      this.target = target;
      this.payload = payload;
   }

   // Walks back from the least recently used group and drops groups that have no values left.
   public Object removeLeastRecent() {
      // The head is a sentinel, so starting at head.prev visits groups from the least recently
      // used end; reaching the head again means every group was empty and null is returned.
      GroupEntry head = (GroupEntry)this.payload;
      GroupEntry entry = head.prev;

      while (true){

         boolean equals = entry.equals(head);
         Object key = entry.key;
         Object obj = null;

         if (equals) {
            return null;
         }

         int i;
         ArrayList arrayList = entry.values;
         if (arrayList != null) {
            i = arrayList.size();
         } else {
            i = 0;
         }

         if (i > 0) {
            ArrayList values = entry.values;
            // Takes the last value of the group, the most recently added one.
            obj = values.remove(i - 1);
         }


         if (obj != null) {
            return obj;
         }

         // An empty group is unlinked, dropped from the map and its key released; entry.prev still
         // points to the old neighbour after unlinking, so the walk continues from there.
         GroupEntry prev = entry.prev;
         prev.next = entry.next;
         entry.next.prev = prev;
         ((HashMap)this.target).remove(key);
         ((PoolKey)key).release();
         entry = entry.prev;
      }
   }

   public void setCardPadding(int left, int top, int right, int bottom) {
      CardView cardView = (CardView)this.target;
      // Each side passed on is the given value plus the same side of rect c; for example left 4
      // with c.left 2 passes 6.
      cardView.d.set(left, top, right, bottom);
      Rect rect = cardView.c;
      CardView.a(cardView, left + rect.left, top + rect.top, right + rect.right, bottom + rect.bottom);
   }

   /**
    * Context role (type 0): payload is a queue of tasks seeded with a StartupTask, and a run is
    * posted at once with no delay.
    */
   public CompositeHelper(Context context)
   {

      type = 0;
      ConcurrentLinkedQueue queue=new ConcurrentLinkedQueue<>();
      this.payload = queue;
      target=context;
      ((ConcurrentLinkedQueue)payload).add(new StartupTask(this));
      scheduleDelayed( 0L);
   }

   @Override
   public void onFailure(HttpCall call, IOException exception) {

          // Forwards the transport failure to the RestCallback with the RestCall from target;
          // errors thrown by the callback go through RestUtils.throwIfFatal and any it lets pass
          // are printed.
          try {
            RestCallback callback = (RestCallback)payload;
            callback.onFailure((RestCall)this.target, exception);
            return;
          } catch (Throwable throwable) {
            RestUtils.throwIfFatal(throwable);
            throwable.printStackTrace();
          }

   }

   @Override
   public void onResponse(HttpCall call, HttpResponse rawResponse) {
      RestCallback callback = (RestCallback)this.payload;
      RestCall baseCall = (RestCall)this.target;

      RestResponse response;
      try {
         response = baseCall.parseResponse(rawResponse);
      } catch (Throwable parseError) {
         RestUtils.throwIfFatal(parseError);

         try {
            callback.onFailure(baseCall, parseError);
         } catch (Throwable callbackError) {
            RestUtils.throwIfFatal(callbackError);
            callbackError.printStackTrace();
         }

         return;
      }

      try {
         callback.onResponse(baseCall, response);
      } catch (Throwable callbackError) {
         RestUtils.throwIfFatal(callbackError);
         callbackError.printStackTrace();
      }

   }


   public void dispatchPendingDelayed(long delayMillis) {
      // Looks only at the head of the queue without removing it; an empty queue gives null and
      // nothing is posted.
      QueuedTask tasks =(QueuedTask) ((ConcurrentLinkedQueue)payload).peek();
      if (tasks != null && tasks.isReady()) {
         scheduleDelayed(delayMillis);
      }

   }

   /**
    * Posts a QueueRunner for this helper onto the main-thread handler after the delay, wrapped in
    * a SwitchRunnable; nothing is posted when the queue is empty.
    */
   public void scheduleDelayed(final long delayMillis) {
      if (!((ConcurrentLinkedQueue)payload).isEmpty()) {
         QueueRunner dummy1HasEntries = new QueueRunner(this);
         HandlerHolder dummy2 = MainThread.handlerHolder;
           dummy2.handler.postDelayed(new SwitchRunnable(dummy2,12,dummy1HasEntries),delayMillis);
      }
   }

   /**
    * Forwards to the activity's nested dispatcher first, when the fragment's w field is set, and
    * then inspects the listener list in payload.
    */
   public void notifyBackStackF(boolean z) {
      androidx.fragment.app.l0_2 accessor = (androidx.fragment.app.l0_2)this.target;
      androidx.fragment.app.u_2 activity = accessor.w;
      if (activity != null) {
         // The nested call always receives true, whatever z is.
         activity.k().m.notifyBackStackF(true);
      }

      // Any registered entry makes this throw.
      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         // A non-null entry throws ClassCastException and a null entry throws NullPointerException
         // through throw null, so the method returns normally only when the list is empty.
         if (iterator.next() != null) {
            throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   /**
    * Same steps as notifyBackStackF, forwarding to the nested dispatcher's G method.
    */
   public void notifyBackStackG(boolean z) {
      androidx.fragment.app.l0_2 accessor = (androidx.fragment.app.l0_2)this.target;
      HostContext localDispatcher = accessor.u.b;
      androidx.fragment.app.u_2 activity = accessor.w;
      if (activity != null) {
         activity.k().m.notifyBackStackG(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() != null) {
            throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   public void notifyBackStackH(boolean z) {
      androidx.fragment.app.u_2 activity = ((androidx.fragment.app.l0_2)this.target).w;
      if (activity != null) {
         activity.k().m.notifyBackStackH(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() != null) {
            throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   public void notifyBackStackI(boolean z) {
      androidx.fragment.app.u_2 activity = ((androidx.fragment.app.l0_2)this.target).w;
      if (activity != null) {
         activity.k().m.notifyBackStackI(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() != null) {
            throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   public void notifyBackStackJ(boolean z) {
      androidx.fragment.app.u_2 activity = ((androidx.fragment.app.l0_2)this.target).w;
      if (activity != null) {
         activity.k().m.notifyBackStackJ(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() != null) {
            throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   public void notifyBackStackK(boolean z) {
      androidx.fragment.app.u_2 activity = ((androidx.fragment.app.l0_2)this.target).w;
      if (activity != null) {
         activity.k().m.notifyBackStackK(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() != null) {
            throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   public void notifyBackStackL(boolean z) {
      androidx.fragment.app.l0_2 accessor = (androidx.fragment.app.l0_2)this.target;
      HostContext localDispatcher = accessor.u.b;
      androidx.fragment.app.u_2 activity = accessor.w;
      if (activity != null) {
         activity.k().m.notifyBackStackL(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() != null) {
            throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   public void notifyBackStackM(boolean z) {
      androidx.fragment.app.u_2 activity = ((androidx.fragment.app.l0_2)this.target).w;
      if (activity != null) {
         activity.k().m.notifyBackStackM(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() != null) {
            throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   public void notifyBackStackN(boolean z) {
      androidx.fragment.app.u_2 activity = ((androidx.fragment.app.l0_2)this.target).w;
      if (activity != null) {
         activity.k().m.notifyBackStackN(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() != null) {
            throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   public void notifyBackStackO(boolean z) {
      androidx.fragment.app.u_2 activity = ((androidx.fragment.app.l0_2)this.target).w;
      if (activity != null) {
         activity.k().m.notifyBackStackO(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() != null) {
            throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   public void notifyBackStackP(boolean z) {
      androidx.fragment.app.u_2 activity = ((androidx.fragment.app.l0_2)this.target).w;
      if (activity != null) {
         activity.k().m.notifyBackStackP(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() != null) {
            throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   public void notifyBackStackQ(boolean z) {
      androidx.fragment.app.u_2 activity = ((androidx.fragment.app.l0_2)this.target).w;
      if (activity != null) {
         activity.k().m.notifyBackStackQ(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() != null) {
            throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   public void notifyBackStackR(boolean z) {
      androidx.fragment.app.u_2 activity = ((androidx.fragment.app.l0_2)this.target).w;
      if (activity != null) {
         activity.k().m.notifyBackStackR(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() != null) {
           throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   public void notifyBackStackS(boolean z) {
      androidx.fragment.app.u_2 activity = ((androidx.fragment.app.l0_2)this.target).w;
      if (activity != null) {
         activity.k().m.notifyBackStackS(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList<?>)payload).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() != null) {
            throw new ClassCastException();
         }
         if (z) {
            throw null;
         }
         throw null;
      }
   }

   // Moves the group for the key to the front and takes one of its values, if any.
   public Object pollOrCreate(PoolKey key) {
      HashMap<PoolKey, GroupEntry> lruCache = (HashMap<PoolKey, GroupEntry>) this.target;

      GroupEntry d=null;
      d=lruCache.get(key);
      if(d==null){
         d = new GroupEntry(key);
         lruCache.put(key,d);
      }else{
         // The map already holds an equal key, so the caller's key is released and the stored one
         // kept.
         key.release();
      }
      // Unlinks the group, then splices it in right after the head, marking it most recently used.
      d.prev.next=d.next;
      d.next.prev=d.prev;
      d.prev = (GroupEntry)payload;
      d.next = d.prev.next;
      d.next.prev = d;
      d.prev.next = d;
      ArrayList arrayList = d.values;
      int i = 0;
      if(arrayList!=null){
         i = arrayList.size();
      }
      Object result =null;

      // An empty group returns null but stays in the map and list until removeLeastRecent drops
      // it.
      if(i>0){
         ArrayList al = d.values;
         result=al.remove(i - 1);
      }
      return result;
   }

   @Override
   public String toString() {

         // Type 9 lists groups from most to least recently used with their value counts, e.g.
         // "GroupedLinkedMap( {a:2}, {b:0} )"; with no groups the result is "GroupedLinkedMap(
         // )".
         switch (type) {
            case 9:
               StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
               GroupEntry head = (GroupEntry) payload;
               GroupEntry entry = head.next;
               boolean hasEntries = false;
               while (!entry.equals(head)) {
                  builder.append('{');
                  builder.append(entry.key);
                  builder.append(':');
                  ArrayList arrayList = entry.values;
                  int i = 0;
                  if (arrayList != null) {
                     i = arrayList.size();
                  }

                  builder.append(i);
                  builder.append("}, ");
                  entry = entry.next;
                  hasEntries = true;
               }

               if (hasEntries) {
                  // Strips the trailing ", " left by the last group.
                  builder.delete(builder.length() - 2, builder.length());
               }

               return builder.append(" )").toString();
            default:
         }
         return super.toString();

   }

   /**
    * Clears only the payload array of the type 4 role; target is left as it is.
    */
   public void clearSparse() {
      ((SparseIntArray)payload).clear();
   }

   /**
    * Tells the wrapped callback first, then tears down the delegate's action mode UI and finally
    * reports that the mode has ended.
    */
   public void onDestroyActionMode2(CompatActionMode mode) {
      ActionCallbackAdapter wrapper = (ActionCallbackAdapter)this.payload;
      ((ActionMode.Callback)wrapper.callback).onDestroyActionMode(wrapper.wrapActionMode(mode));
      ActivityDelegate delegate = (ActivityDelegate)this.target;
      if (delegate.actionModePopup != null) {
         // Drops a pending post that would still show the popup after the mode is gone.
         delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
      }

      if (delegate.actionModeView != null) {
         ViewAnimation animation = delegate.fadeAnimation;
         if (animation != null) {
            // Cancels a running fade so only the new fade-out below drives the view and its
            // listener.
            animation.cancel();
         }

         animation = ViewHelper.animate(delegate.actionModeView);
         animation.alpha(0.0F);
         delegate.fadeAnimation = animation;
         animation.setListener(new AnimationListener(2, this));
      }

      // Cleared before insets are requested and onActionModeEnded runs, so both see no active
      // mode.
      delegate.actionMode = null;
      ViewGroup subDecor = delegate.subDecor;
      WeakHashMap animations = ViewHelper.animations;
      ViewInsets.requestApplyInsets(subDecor);
      delegate.onActionModeEnded();
   }


   public boolean onPrepareActionMode(CompatActionMode action, Menu menu ) {
      ViewGroup subDecor = ((ActivityDelegate)this.target).subDecor;
      WeakHashMap animations = ViewHelper.animations;
      ViewInsets.requestApplyInsets(subDecor);
      ActionCallbackAdapter wrapper = (ActionCallbackAdapter)this.payload;
      ActionMode.Callback callback = (ActionMode.Callback)wrapper.callback;
      ActionModeAdapter modeAdapter = wrapper.wrapActionMode(action);
      SimpleMap menus = (SimpleMap)wrapper.menus;
      // Reuses the MenuAdapter cached for this menu so repeated prepares hand the callback the
      // same wrapper; the menu must be a MenuModel when a new one is built.
      Menu wrappedMenu = (Menu) menus.getOrDefault(menu, null);
      if (wrappedMenu == null) {
         wrappedMenu = new MenuAdapter((Context)wrapper.context, (MenuModel)menu);
         menus.put(menu, wrappedMenu);
      }

      return callback.onPrepareActionMode(modeAdapter, wrappedMenu);
   }

   public void onTypefaceResult(FontResult result) {
      Handler handler=(Handler)this.target;
      FontCallback fontCallback=(FontCallback)this.payload;
         // Status 0 posts the typeface to the callback; any other status posts that status
         // instead, both on the handler's thread.
         if(result.status==0){
            handler.post(new SwitchRunnable(fontCallback,result.typeface,3,false));
         }else{
            handler.post(new CallbackRunnable(result.status,3,fontCallback));
         }
   }

   // Appends the value to the key's group, creating the group at the least recent end if needed.
   public void putEntry(PoolKey key, Object value) {

      HashMap<PoolKey, GroupEntry> lruCache = (HashMap<PoolKey, GroupEntry>) this.target;
      GroupEntry d=null;
      d=lruCache.get(key);
      if(d==null){
         d = new GroupEntry(key);
         // A new group is linked just before the head, which is the least recent end, so it is the
         // first one removeLeastRecent visits.
         d.prev = d;
            GroupEntry payload = ((GroupEntry)this.payload);
            d.prev = payload.prev;
            d.next = payload;
            payload.prev = d;
            d.prev.next = d;
            lruCache.put(key, d);
      }else{
         // Same key rule as pollOrCreate: the stored key is kept and the duplicate released.
         key.release();
      }

      if(d.values==null){
         d.values=new ArrayList();
      }

      // Values are appended and taken from the end, so each group hands out its values last in,
      // first out.
      d.values.add(value);

   }
   /**
    * Type 1: payload starts as an empty listener list, the only state in which the notifyBackStack
    * methods return normally.
    */
   public CompositeHelper(androidx.fragment.app.l0_2 parent)
   {
      type = 1;
        CopyOnWriteArrayList children = new CopyOnWriteArrayList<>();
        this.payload = children;
      this.target = parent;
   }

   /**
    * The layout argument is not stored; only the bottom navigation view and toolbar are kept.
    */
   public CompositeHelper(ConstraintLayout parent, BottomNavigationView bottomNav, Toolbar toolbar)
   {
      type = 7;
      this.payload = bottomNav;
      this.target = toolbar;
   }

   /**
    * Type 5 pairs the callback with the handler that onTypefaceResult posts to.
    */
   public CompositeHelper(FontCallback fontCallback, Handler handler)
   {
      type = 5;
      this.payload = fontCallback;
      this.target = handler;
   }

   /**
    * Type 6 stores only the card; payload stays null.
    */
   public CompositeHelper(CardView parent)
   {
      type = 6;
      this.target = parent;
   }

   /**
    * Type 4 gets two SparseIntArrays, type 9 a sentinel head plus a HashMap, type 10 leaves both
    * null, and any other type gets two ArrayLists.
    */
   public CompositeHelper(int type) {
      this.type = type;
      switch(this.type) {
         case 4:
            this.payload = new SparseIntArray();
            this.target = new SparseIntArray();
            break;
         case 9:
            this.payload = new GroupEntry(null);
            this.target = new HashMap();
            break;
         case 10:
            break;
         default:
            this.payload = new ArrayList();
            this.target = new ArrayList();
      }

   }
}
