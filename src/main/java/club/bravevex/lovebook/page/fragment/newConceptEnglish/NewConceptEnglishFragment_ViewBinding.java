/*
 * Connects a NewConceptEnglishFragment to its inflated view. The constructor fills four
 * LinearLayout fields on the fragment and attaches a debounced click listener to 24 views, and
 * every listener forwards to the fragment's single onClick method. The binding keeps the fragment
 * and each clicked view, so that unbind can later remove the listeners and clear the fields. Calls
 * must come in order: the constructor runs once, then unbind runs once, and a second unbind throws
 * IllegalStateException.
 */
package club.bravevex.lovebook.page.fragment.newConceptEnglish;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

/**
 * Implements butterknife's Unbinder, so whoever creates the binding can release the views through
 * unbind without knowing the fragment's fields.
 */
public class NewConceptEnglishFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value is how unbind detects
   * that it has already run.
   */
  private NewConceptEnglishFragment target;

  /**
   * Each clickViewN keeps the view whose listener was set, because unbind needs the same
   * references to remove those listeners; the fields are filled in the constructor and nulled in
   * unbind.
   */
  private View clickView1;
  private View clickView2;
  private View clickView3;
  private View clickView4;
  private View clickView5;
  private View clickView6;
  private View clickView7;
  private View clickView8;
  private View clickView9;
  private View clickView10;
  private View clickView11;
  private View clickView12;
  private View clickView13;
  private View clickView14;
  private View clickView15;
  private View clickView16;
  private View clickView17;
  private View clickView18;
  private View clickView19;
  private View clickView20;
  private View clickView21;
  private View clickView22;
  private View clickView23;
  private View clickView24;


  /**
   * Must run on the UI thread. findRequiredView and findRequiredViewAsType throw
   * IllegalStateException if an id is absent from source, or if the view has the wrong class for
   * the typed lookups, so a layout missing any of the 28 views fails here rather than at click
   * time.
   */
  @UiThread
  public NewConceptEnglishFragment_ViewBinding(final NewConceptEnglishFragment target, View source) {
    // Stored before any lookup so that unbind can tell a live binding from a cleared one.
    this.target = target;

    // The string argument only names the field in the exception message when the lookup fails.
    target.englishLayout1 = Utils.findRequiredViewAsType(source, R.id.englishLayout1, "field 'englishLayout1'", LinearLayout.class);
    target.englishLayout2 = Utils.findRequiredViewAsType(source, R.id.englishLayout2, "field 'englishLayout2'", LinearLayout.class);
    target.englishLayout3 = Utils.findRequiredViewAsType(source, R.id.englishLayout3, "field 'englishLayout3'", LinearLayout.class);
    target.englishLayout4 = Utils.findRequiredViewAsType(source, R.id.englishLayout4, "field 'englishLayout4'", LinearLayout.class);

    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // re-enabled on the main thread. Its enable flag is shared by all instances, so a tap on one
    // of these views can also swallow a near-simultaneous tap on another.
    clickView1 = Utils.findRequiredView(source, 2131296961, "method 'onClick'");
    clickView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor parameter, not the target field that unbind clears; the
        // clicked view p0 is passed on so that onClick can branch on its id.
        target.onClick(p0);
      }
    });

    // Field numbers do not follow the integer order: clickView1 and clickView2 are swapped, and so
    // are 7/8 and 13/14. When editing, match views by the integer passed in, not by the field
    // number, and keep unbind releasing the same field.
    clickView2 = Utils.findRequiredView(source, 2131296960, "method 'onClick'");
    clickView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView3 = Utils.findRequiredView(source, 2131296962, "method 'onClick'");
    clickView3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView4 = Utils.findRequiredView(source, 2131296963, "method 'onClick'");
    clickView4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView5 = Utils.findRequiredView(source, 2131296964, "method 'onClick'");
    clickView5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView6 = Utils.findRequiredView(source, 2131296965, "method 'onClick'");
    clickView6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView7 = Utils.findRequiredView(source, 2131296967, "method 'onClick'");
    clickView7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView8 = Utils.findRequiredView(source, 2131296966, "method 'onClick'");
    clickView8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView9 = Utils.findRequiredView(source, 2131296968, "method 'onClick'");
    clickView9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView10 = Utils.findRequiredView(source, 2131296969, "method 'onClick'");
    clickView10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView11 = Utils.findRequiredView(source, 2131296970, "method 'onClick'");
    clickView11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView12 = Utils.findRequiredView(source, 2131296971, "method 'onClick'");
    clickView12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView13 = Utils.findRequiredView(source, 2131296973, "method 'onClick'");
    clickView13.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView14 = Utils.findRequiredView(source, 2131296972, "method 'onClick'");
    clickView14.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView15 = Utils.findRequiredView(source, 2131296974, "method 'onClick'");
    clickView15.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView16 = Utils.findRequiredView(source, 2131296975, "method 'onClick'");
    clickView16.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView17 = Utils.findRequiredView(source, 2131296976, "method 'onClick'");
    clickView17.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView18 = Utils.findRequiredView(source, 2131296977, "method 'onClick'");
    clickView18.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView19 = Utils.findRequiredView(source, 2131296979, "method 'onClick'");
    clickView19.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // clickView20 takes a larger integer than clickView21 to clickView24. Only the pairing of
    // field and integer matters, because unbind releases by field.
    clickView20 = Utils.findRequiredView(source, 2131296983, "method 'onClick'");
    clickView20.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView21 = Utils.findRequiredView(source, 2131296978, "method 'onClick'");
    clickView21.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView22 = Utils.findRequiredView(source, 2131296980, "method 'onClick'");
    clickView22.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    clickView23 = Utils.findRequiredView(source, 2131296981, "method 'onClick'");
    clickView23.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Last of the 24 listeners. A new clickable view needs a field, a block like this one, and a
    // matching release step in unbind.
    clickView24 = Utils.findRequiredView(source, 2131296982, "method 'onClick'");
    clickView24.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared on the next line but is still needed to null
    // the fragment's view fields.
    NewConceptEnglishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's references lets the old view hierarchy be collected while the
    // fragment object itself lives on.
    target.englishLayout1 = null;
    target.englishLayout2 = null;
    target.englishLayout3 = null;
    target.englishLayout4 = null;
    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer keep the fragment reachable through their listeners.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;
    clickView7.setOnClickListener(null);
    clickView7 = null;
    clickView8.setOnClickListener(null);
    clickView8 = null;
    clickView9.setOnClickListener(null);
    clickView9 = null;

    clickView10.setOnClickListener(null);
    clickView10 = null;
    clickView11.setOnClickListener(null);
    clickView11 = null;
    clickView12.setOnClickListener(null);
    clickView12 = null;
    clickView13.setOnClickListener(null);
    clickView13 = null;
    clickView14.setOnClickListener(null);
    clickView14 = null;
    clickView15.setOnClickListener(null);
    clickView15 = null;
    clickView16.setOnClickListener(null);
    clickView16 = null;
    clickView17.setOnClickListener(null);
    clickView17 = null;
    clickView18.setOnClickListener(null);
    clickView18 = null;


    clickView19.setOnClickListener(null);
    clickView19 = null;
    clickView20.setOnClickListener(null);
    clickView20 = null;

    clickView21.setOnClickListener(null);
    clickView21 = null;
    clickView22.setOnClickListener(null);
    clickView22 = null;
    clickView23.setOnClickListener(null);
    clickView23 = null;
    clickView24.setOnClickListener(null);
    // After this line every field of the binding is null, and the object cannot be bound again.
    clickView24 = null;
  }
}
