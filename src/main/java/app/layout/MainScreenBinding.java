package app.layout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * fragment_main's views that MainFragment uses (moved out of app.codec.CompositeHelper, its
 * type 7): payload is the bottom navigation view, target the toolbar.
 */
public final class MainScreenBinding {
   public Object payload;
   public Object target;

   public MainScreenBinding(ConstraintLayout parent, BottomNavigationView bottomNav, Toolbar toolbar)
   {
      // The layout argument is not kept.
      this.payload = bottomNav;
      this.target = toolbar;
   }
}
