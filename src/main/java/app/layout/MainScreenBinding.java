package app.layout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * fragment_main's views that MainFragment uses: the bottom navigation view and the toolbar.
 */
public final class MainScreenBinding {
   public BottomNavigationView bottomNav;
   public Toolbar toolbar;

   public MainScreenBinding(ConstraintLayout parent, BottomNavigationView bottomNav, Toolbar toolbar)
   {
      // The layout argument is not kept.
      this.bottomNav = bottomNav;
      this.toolbar = toolbar;
   }
}
