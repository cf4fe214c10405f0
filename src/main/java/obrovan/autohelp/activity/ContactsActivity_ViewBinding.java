/*
 * Connects ContactsActivity to its layout. For each of the eight rows it finds the view by id,
 * stores it in the activity's field and attaches a click listener that calls the matching activity
 * method. It keeps its own reference to each row so unbind can still detach the listeners after
 * clearing the activity's fields. It chains to BaseActivity_ViewBinding for the base class's
 * views. The constructors run on the UI thread after the layout exists, and unbind may run only
 * once per instance.
 */
package obrovan.autohelp.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;

public class ContactsActivity_ViewBinding extends BaseActivity_ViewBinding
{
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private ContactsActivity target;

    /**
     * Held apart from the activity's fields because unbind nulls those first and still needs these
     * views to remove their listeners.
     */
    private View llVKView;
    private View llOdnoklassnikiView;
    private View llFacebookView;
    private View llTwitterView;
    private View llInstagramView;
    private View llYoutubeView;
    private View llFirstPhoneView;
    private View llSecondPhoneView;

    @UiThread
    public ContactsActivity_ViewBinding(ContactsActivity target)
    {
        // Uses the window's decor view as the search root, so the rows are found anywhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactsActivity_ViewBinding(final ContactsActivity target, View source)
    {
        // The base class's bindings are set up before this class's own.
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and its text names the field and the
        // method so the error says what needed the view. castView then requires a LinearLayout.
        view = Utils.findRequiredView(source, R.id.llVK, "field 'llVK' and method 'llVK'");
        target.llVK = Utils.castView(view, R.id.llVK, "field 'llVK'", LinearLayout.class);
        llVKView = view;
        // DebouncingOnClickListener drops clicks that follow in quick succession, so a fast double
        // tap starts one intent rather than two.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.llVK();
            }
        });
        view = Utils.findRequiredView(source, R.id.llOdnoklassniki, "field 'llOdnoklassniki' and method 'llOdnoklassniki'");
        target.llOdnoklassniki = Utils.castView(view, R.id.llOdnoklassniki, "field 'llOdnoklassniki'", LinearLayout.class);
        llOdnoklassnikiView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.llOdnoklassniki();
            }
        });
        view = Utils.findRequiredView(source, R.id.llFacebook, "field 'llFacebook' and method 'llFacebook'");
        target.llFacebook = Utils.castView(view, R.id.llFacebook, "field 'llFacebook'", LinearLayout.class);
        llFacebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.llFacebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.llTwitter, "field 'llTwitter' and method 'llTwitter'");
        target.llTwitter = Utils.castView(view, R.id.llTwitter, "field 'llTwitter'", LinearLayout.class);
        llTwitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.llTwitter();
            }
        });
        view = Utils.findRequiredView(source, R.id.llInstagram, "field 'llInstagram' and method 'llInstagram'");
        target.llInstagram = Utils.castView(view, R.id.llInstagram, "field 'llInstagram'", LinearLayout.class);
        llInstagramView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.llInstagram();
            }
        });
        // The view id and field are spelled llYoutube, but the method called is llYouTube,
        // matching the activity's own spelling.
        view = Utils.findRequiredView(source, R.id.llYoutube, "field 'llYoutube' and method 'llYouTube'");
        target.llYoutube = Utils.castView(view, R.id.llYoutube, "field 'llYoutube'", LinearLayout.class);
        llYoutubeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.llYouTube();
            }
        });
        view = Utils.findRequiredView(source, R.id.llFirstPhone, "field 'llFirstPhone' and method 'llFirstPhone'");
        target.llFirstPhone = Utils.castView(view, R.id.llFirstPhone, "field 'llFirstPhone'", LinearLayout.class);
        llFirstPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.llFirstPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.llSecondPhone, "field 'llSecondPhone' and method 'llSecondPhone'");
        target.llSecondPhone = Utils.castView(view, R.id.llSecondPhone, "field 'llSecondPhone'", LinearLayout.class);
        llSecondPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.llSecondPhone();
            }
        });
    }

    @Override
    public void unbind()
    {
        // Reading into a local and nulling the field first makes a second call throw
        // IllegalStateException instead of dereferencing views that are already null.
        ContactsActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The activity keeps no view references once unbound.
        target.llVK = null;
        target.llOdnoklassniki = null;
        target.llFacebook = null;
        target.llTwitter = null;
        target.llInstagram = null;
        target.llYoutube = null;
        target.llFirstPhone = null;
        target.llSecondPhone = null;

        // Removing each listener releases the anonymous listener, which holds the target activity.
        llVKView.setOnClickListener(null);
        llVKView = null;
        llOdnoklassnikiView.setOnClickListener(null);
        llOdnoklassnikiView = null;
        llFacebookView.setOnClickListener(null);
        llFacebookView = null;
        llTwitterView.setOnClickListener(null);
        llTwitterView = null;
        llInstagramView.setOnClickListener(null);
        llInstagramView = null;
        llYoutubeView.setOnClickListener(null);
        llYoutubeView = null;
        llFirstPhoneView.setOnClickListener(null);
        llFirstPhoneView = null;
        llSecondPhoneView.setOnClickListener(null);
        llSecondPhoneView = null;

        // The base class's bindings are released last, the reverse of the constructor's order.
        super.unbind();
    }
}
