/*
 * Wraps the view tree inflated from the activity_support layout and gives typed access to its
 * input fields, buttons, texts and panels. The two inflate methods build the tree from the layout
 * resource and then pass its root to bind. bind looks up each required child by id and either
 * returns a filled binding or throws, naming the first id it could not find. The constructor is
 * private, so every instance comes through bind and therefore holds a non-null view in every
 * field. The root CoordinatorLayout is stored twice: as rootView, which getRoot returns, and as
 * the public supportBase.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledEditText;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ActivitySupportBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as supportBase, because bind passes the one root
     * view into both constructor parameters.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * This is the first of five answer buttons, supportAnswer1 to supportAnswer5. Each one is
     * found under its own id, and any of them being absent stops the binding.
     */
    @NonNull
    public final StyledButton supportAnswer1;

    @NonNull
    public final StyledButton supportAnswer2;

    @NonNull
    public final StyledButton supportAnswer3;

    @NonNull
    public final StyledButton supportAnswer4;

    @NonNull
    public final StyledButton supportAnswer5;

    @NonNull
    public final StyledEditText supportAnswerEdit;

    @NonNull
    public final StyledButton supportAnswerSubmit;

    @NonNull
    public final StyledTextView supportAnswerTitle;

    /**
     * Unlike every other field, this one is not looked up. bind casts the root itself, so it can
     * never be the missing view.
     */
    @NonNull
    public final CoordinatorLayout supportBase;

    @NonNull
    public final TextInputEditText supportConfirmEmailField;

    @NonNull
    public final TextInputLayout supportConfirmEmailInput;

    @NonNull
    public final TextInputEditText supportEmailField;

    @NonNull
    public final TextInputLayout supportEmailInput;

    @NonNull
    public final StyledTextView supportFinalText;

    @NonNull
    public final StyledButton supportFinish;

    @NonNull
    public final StyledButton supportHelpContact;

    @NonNull
    public final StyledButton supportHelpRedirectBtn;

    /**
     * This is found by id like the other children, so the pull-to-refresh layout is a descendant
     * of the root, not the root itself.
     */
    @NonNull
    public final SwipeRefreshLayout supportRefresh;

    @NonNull
    public final StyledButton supportSubmit;

    /**
     * The four LinearLayout panels and the ScrollView are held like any other child. Nothing in
     * this class changes their visibility or contents.
     */
    @NonNull
    public final LinearLayout supportViewAnswers;

    @NonNull
    public final LinearLayout supportViewEmail;

    @NonNull
    public final LinearLayout supportViewFinal;

    @NonNull
    public final LinearLayout supportViewHelp;

    @NonNull
    public final ScrollView supportViewQuestions;

    /**
     * Only stores the references it is given. bind checks every argument for null before calling
     * this, and supportBase and rootView arrive as the same root.
     */
    private ActivitySupportBinding(@NonNull CoordinatorLayout rootView, @NonNull StyledButton supportAnswer1,
            @NonNull StyledButton supportAnswer2, @NonNull StyledButton supportAnswer3,
            @NonNull StyledButton supportAnswer4, @NonNull StyledButton supportAnswer5,
            @NonNull StyledEditText supportAnswerEdit, @NonNull StyledButton supportAnswerSubmit,
            @NonNull StyledTextView supportAnswerTitle, @NonNull CoordinatorLayout supportBase,
            @NonNull TextInputEditText supportConfirmEmailField,
            @NonNull TextInputLayout supportConfirmEmailInput, @NonNull TextInputEditText supportEmailField,
            @NonNull TextInputLayout supportEmailInput, @NonNull StyledTextView supportFinalText,
            @NonNull StyledButton supportFinish, @NonNull StyledButton supportHelpContact,
            @NonNull StyledButton supportHelpRedirectBtn, @NonNull SwipeRefreshLayout supportRefresh,
            @NonNull StyledButton supportSubmit, @NonNull LinearLayout supportViewAnswers,
            @NonNull LinearLayout supportViewEmail, @NonNull LinearLayout supportViewFinal,
            @NonNull LinearLayout supportViewHelp, @NonNull ScrollView supportViewQuestions) {
        this.rootView = rootView;
        this.supportAnswer1 = supportAnswer1;
        this.supportAnswer2 = supportAnswer2;
        this.supportAnswer3 = supportAnswer3;
        this.supportAnswer4 = supportAnswer4;
        this.supportAnswer5 = supportAnswer5;
        this.supportAnswerEdit = supportAnswerEdit;
        this.supportAnswerSubmit = supportAnswerSubmit;
        this.supportAnswerTitle = supportAnswerTitle;
        this.supportBase = supportBase;
        this.supportConfirmEmailField = supportConfirmEmailField;
        this.supportConfirmEmailInput = supportConfirmEmailInput;
        this.supportEmailField = supportEmailField;
        this.supportEmailInput = supportEmailInput;
        this.supportFinalText = supportFinalText;
        this.supportFinish = supportFinish;
        this.supportHelpContact = supportHelpContact;
        this.supportHelpRedirectBtn = supportHelpRedirectBtn;
        this.supportRefresh = supportRefresh;
        this.supportSubmit = supportSubmit;
        this.supportViewAnswers = supportViewAnswers;
        this.supportViewEmail = supportViewEmail;
        this.supportViewFinal = supportViewFinal;
        this.supportViewHelp = supportViewHelp;
        this.supportViewQuestions = supportViewQuestions;
    }

    /**
     * Satisfies ViewBinding by returning the root stored at construction, typed as
     * CoordinatorLayout rather than plain View.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the returned root has no layout params from a
     * container until the caller adds it somewhere.
     */
    @NonNull
    public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent may be null only when attachToParent is false. With a non-null parent, the
     * inflater can size the root's layout params for that parent.
     */
    @NonNull
    public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false on purpose. With true, LayoutInflater returns the parent
        // instead of the new root, and bind would then search the wrong view, so attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.activity_support, parent, false);
        // If attachToParent is true and parent is null, addView is called on null and throws
        // NullPointerException before any binding is made.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child found by bind surfaces here as an exception, after the root may
        // already have been added to the parent.
        return bind(root);
    }

    /**
     * Accepts any view already inflated from this layout. The root must be a CoordinatorLayout,
     * otherwise the casts below throw ClassCastException.
     */
    @NonNull
    public static ActivitySupportBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return at its end, so
        // the code after the block runs only on failure. Lookups run in a fixed order and stop at
        // the first absent view, so later ids are never checked.
        missingId: {
            // For example, if support_answer_3 is absent, the block exits with id still set to
            // R.id.support_answer_3. The error then names that id, even if other views are also
            // absent.
            id = R.id.support_answer_1;
            StyledButton supportAnswer1 = ViewBindings.findChildViewById(rootView, id);
            if (supportAnswer1 == null) {
                break missingId;
            }

            id = R.id.support_answer_2;
            StyledButton supportAnswer2 = ViewBindings.findChildViewById(rootView, id);
            if (supportAnswer2 == null) {
                break missingId;
            }

            id = R.id.support_answer_3;
            StyledButton supportAnswer3 = ViewBindings.findChildViewById(rootView, id);
            if (supportAnswer3 == null) {
                break missingId;
            }

            id = R.id.support_answer_4;
            StyledButton supportAnswer4 = ViewBindings.findChildViewById(rootView, id);
            if (supportAnswer4 == null) {
                break missingId;
            }

            id = R.id.support_answer_5;
            StyledButton supportAnswer5 = ViewBindings.findChildViewById(rootView, id);
            if (supportAnswer5 == null) {
                break missingId;
            }

            id = R.id.support_answer_edit;
            StyledEditText supportAnswerEdit = ViewBindings.findChildViewById(rootView, id);
            if (supportAnswerEdit == null) {
                break missingId;
            }

            id = R.id.support_answer_submit;
            StyledButton supportAnswerSubmit = ViewBindings.findChildViewById(rootView, id);
            if (supportAnswerSubmit == null) {
                break missingId;
            }

            id = R.id.support_answer_title;
            StyledTextView supportAnswerTitle = ViewBindings.findChildViewById(rootView, id);
            if (supportAnswerTitle == null) {
                break missingId;
            }

            // The root serves here as supportBase with no lookup, which is why no id is assigned
            // before this line.
            CoordinatorLayout supportBase = (CoordinatorLayout) rootView;

            id = R.id.support_confirm_email_field;
            TextInputEditText supportConfirmEmailField = ViewBindings.findChildViewById(rootView, id);
            if (supportConfirmEmailField == null) {
                break missingId;
            }

            id = R.id.support_confirm_email_input;
            TextInputLayout supportConfirmEmailInput = ViewBindings.findChildViewById(rootView, id);
            if (supportConfirmEmailInput == null) {
                break missingId;
            }

            id = R.id.support_email_field;
            TextInputEditText supportEmailField = ViewBindings.findChildViewById(rootView, id);
            if (supportEmailField == null) {
                break missingId;
            }

            id = R.id.support_email_input;
            TextInputLayout supportEmailInput = ViewBindings.findChildViewById(rootView, id);
            if (supportEmailInput == null) {
                break missingId;
            }

            id = R.id.support_final_text;
            StyledTextView supportFinalText = ViewBindings.findChildViewById(rootView, id);
            if (supportFinalText == null) {
                break missingId;
            }

            id = R.id.support_finish;
            StyledButton supportFinish = ViewBindings.findChildViewById(rootView, id);
            if (supportFinish == null) {
                break missingId;
            }

            id = R.id.support_help_contact;
            StyledButton supportHelpContact = ViewBindings.findChildViewById(rootView, id);
            if (supportHelpContact == null) {
                break missingId;
            }

            id = R.id.support_help_redirect_btn;
            StyledButton supportHelpRedirectBtn = ViewBindings.findChildViewById(rootView, id);
            if (supportHelpRedirectBtn == null) {
                break missingId;
            }

            id = R.id.support_refresh;
            SwipeRefreshLayout supportRefresh = ViewBindings.findChildViewById(rootView, id);
            if (supportRefresh == null) {
                break missingId;
            }

            id = R.id.support_submit;
            StyledButton supportSubmit = ViewBindings.findChildViewById(rootView, id);
            if (supportSubmit == null) {
                break missingId;
            }

            id = R.id.support_view_answers;
            LinearLayout supportViewAnswers = ViewBindings.findChildViewById(rootView, id);
            if (supportViewAnswers == null) {
                break missingId;
            }

            id = R.id.support_view_email;
            LinearLayout supportViewEmail = ViewBindings.findChildViewById(rootView, id);
            if (supportViewEmail == null) {
                break missingId;
            }

            id = R.id.support_view_final;
            LinearLayout supportViewFinal = ViewBindings.findChildViewById(rootView, id);
            if (supportViewFinal == null) {
                break missingId;
            }

            id = R.id.support_view_help;
            LinearLayout supportViewHelp = ViewBindings.findChildViewById(rootView, id);
            if (supportViewHelp == null) {
                break missingId;
            }

            id = R.id.support_view_questions;
            ScrollView supportViewQuestions = ViewBindings.findChildViewById(rootView, id);
            if (supportViewQuestions == null) {
                break missingId;
            }

            // The root is cast a second time for rootView, so the same object fills both the first
            // parameter and supportBase.
            return new ActivitySupportBinding((CoordinatorLayout) rootView, supportAnswer1, supportAnswer2,
                    supportAnswer3, supportAnswer4, supportAnswer5, supportAnswerEdit, supportAnswerSubmit,
                    supportAnswerTitle, supportBase, supportConfirmEmailField, supportConfirmEmailInput,
                    supportEmailField, supportEmailInput, supportFinalText, supportFinish, supportHelpContact,
                    supportHelpRedirectBtn, supportRefresh, supportSubmit, supportViewAnswers, supportViewEmail,
                    supportViewFinal, supportViewHelp, supportViewQuestions);
        }
        // Reached only from a break, with id holding the lookup that failed. getResourceName turns
        // it into a string of the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing, instead of returning null, means a caller never receives a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
