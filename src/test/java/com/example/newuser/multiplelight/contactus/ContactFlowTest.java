/*
 * Drives the contact screens under Robolectric the way a user would: each test builds a screen,
 * types into its EditTexts and clicks its layouts, then follows the intent that screen started to
 * build the next one, so intent extras travel along the chain. Most chains end on SendAllDetails,
 * whose email layout must open a chooser around a SENDTO mail whose text is checked. Choices are
 * also kept in SharedPreferences files (Choose, Business, Support, yesNo, SHARED_PREFS,
 * SHARED_PREFS1). The table tests commit values there before each buildActivity call, so the
 * screen finds them as it is set up.
 */
package com.example.newuser.multiplelight.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.newuser.multiplelight.ActivityAboutUs;
import com.example.newuser.multiplelight.AppTestCase;
import com.example.newuser.multiplelight.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Job 9: the contact flow, and the texts and mails that its stored choices give. */
public class ContactFlowTest extends AppTestCase {

    /**
     * Checks that the started intent names this screen's class, then builds that class from the
     * same intent so its extras reach the new screen; setup() takes the activity through create,
     * start and resume before it is returned.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        // If nothing was started and nextStarted gives null, this line fails with a
        // NullPointerException rather than an assertion message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Casting to TextView also reads EditText fields, since EditText extends TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Only the text changes and nothing is clicked, so a test must still click the send layout
     * itself.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The mail that SendAllDetails hands to the chooser. */
    private static Intent mail(SendAllDetails details) {
        click(details.findViewById(R.id.email_layout));
        Intent chooser = nextStarted(details);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail itself travels inside the chooser as its EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        return mail;
    }

    private static String errorShown() {
        // Casts to the framework AlertDialog; android.support.v7.app.AlertDialog in this build
        // extends it, so a dialog made through that class passes the cast and Robolectric's shadow
        // can read its message.
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void businessEnquiryEndsInAMail() {
        Choose_Bussiness_support choose = Robolectric.buildActivity(Choose_Bussiness_support.class).setup().get();
        // businessLayout leads to Business_Enquiry, and optionTwoLayout there to the reseller
        // choice, which FeedBack then shows as its description.
        click(choose.findViewById(R.id.businessLayout));
        Business_Enquiry business = next(choose, Business_Enquiry.class);
        click(business.findViewById(R.id.optionTwoLayout));
        FeedBack feedback = next(business, FeedBack.class);
        assertEquals("I am interested in Reseller partnership opportunities", text(feedback, R.id.appreciateDescription));

        type(feedback, R.id.edFeedback, "We sell lights in Lyon.");
        click(feedback.findViewById(R.id.sendFeedback));
        SendAllDetails details = next(feedback, SendAllDetails.class);
        // The leading space is part of the expected title, so the shown text must match it
        // exactly.
        assertEquals(" Reseller Partner Request", text(details, R.id.request_id_enquiry));
        String body = mail(details).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Support Request for: Reseller Partner Request"));
        // The typed message must close the mail body unchanged, right after the Enquiry details
        // label and a newline.
        assertTrue(body.endsWith("Enquiry details:\nWe sell lights in Lyon."));
    }

    @Test
    public void purchaseQueryAsksForTheOrderIdAndMailsIt() {
        Choose_Bussiness_support choose = Robolectric.buildActivity(Choose_Bussiness_support.class).setup().get();
        click(choose.findViewById(R.id.supportLayout));
        Support_Enquiry support = next(choose, Support_Enquiry.class);
        click(support.findViewById(R.id.purchaseQuery));
        Enquiry_message message = next(support, Enquiry_message.class);

        type(message, R.id.edFeedback, "Ads still show.");
        click(message.findViewById(R.id.sendLayout));
        // Once a message is given, sendLayout stays on this screen and shows the second page for
        // the order id instead of starting SendAllDetails.
        assertEquals(View.VISIBLE, message.findViewById(R.id.second_page).getVisibility());
        click(message.findViewById(R.id.subOrderLayout));
        assertEquals("Please enter your Order ID", errorShown());
        // Null here means the empty order id stopped the flow: no screen was started while the
        // error showed.
        assertEquals(null, nextStarted(message));

        type(message, R.id.edOrder, "GPA.1234");
        click(message.findViewById(R.id.subOrderLayout));
        SendAllDetails details = next(message, SendAllDetails.class);
        assertEquals(" Query related to Purchase", text(details, R.id.request_id_enquiry));
        // Values from both pages, the order id and the message, must reach SendAllDetails.
        assertEquals("GPA.1234", text(details, R.id.order_id_txt));
        assertEquals("Ads still show.", text(details, R.id.detail_txt));
        // For a purchase query the mail ends with the issue, a newline, then Order Id: and the id,
        // with nothing after it.
        assertTrue(mail(details).getStringExtra(Intent.EXTRA_TEXT).endsWith("Issue Details:\nAds still show.\nOrder Id:GPA.1234"));
    }

    @Test
    public void feedbackNeedsATextThenEndsInAMail() {
        Choose_Bussiness_support choose = Robolectric.buildActivity(Choose_Bussiness_support.class).setup().get();
        click(choose.findViewById(R.id.feedbackLayout));
        FeedBack feedback = next(choose, FeedBack.class);
        // The title here has "suggestion" in lower case, while SendAllDetails labels the text
        // "Feedback or Suggestion: " with a capital and a trailing space; both are matched
        // exactly.
        assertEquals("Feedback or suggestion", text(feedback, R.id.feedbackSupport));
        // Sending with the message box still empty must show an error instead of moving on.
        click(feedback.findViewById(R.id.sendFeedback));
        assertEquals("Please type your message", errorShown());

        type(feedback, R.id.edFeedback, "More dancers please");
        click(feedback.findViewById(R.id.sendFeedback));
        SendAllDetails details = next(feedback, SendAllDetails.class);
        assertEquals("Feedback or Suggestion: ", text(details, R.id.detail_label));
        assertTrue(mail(details).getStringExtra(Intent.EXTRA_TEXT).endsWith("Feedback or suggestion:\nMore dancers please"));
    }

    @Test
    public void everyContactScreenLeadsToAboutUs() {
        // These four screens open About Us from a view with id menu; the two in the second loop
        // use img3_tab instead. Each is built with no intent extras.
        List<Class<? extends Activity>> withMenu = List.of(Choose_Bussiness_support.class, Business_Enquiry.class,
                FeedBack.class, Enquiry_message.class);
        for (Class<? extends Activity> screenClass : withMenu) {
            Activity screen = Robolectric.buildActivity(screenClass).setup().get();
            click(screen.findViewById(R.id.menu));
            assertEquals(ActivityAboutUs.class.getName(), startedClass(screen));
        }
        for (Class<? extends Activity> screenClass : List.of(Support_Enquiry.class, SendAllDetails.class)) {
            Activity screen = Robolectric.buildActivity(screenClass).setup().get();
            click(screen.findViewById(R.id.img3_tab));
            assertEquals(ActivityAboutUs.class.getName(), startedClass(screen));
        }
    }

    @Test
    public void enquiryMessageNeedsATextAndItsSecondPageGoesBackToTheFirst() {
        // Built straight from an intent with Supportkey 4, skipping Support_Enquiry; in the mail
        // table 4 is Technical Support, which asks for an order id on the second page.
        Enquiry_message message = Robolectric.buildActivity(Enquiry_message.class,
                new Intent().putExtra("Supportkey", 4)).setup().get();
        // An empty message gives an error dialog and the page stays.
        click(message.findViewById(R.id.sendLayout));
        assertEquals("Please enter your message", errorShown());

        type(message, R.id.edFeedback, "Torch stays on");
        click(message.findViewById(R.id.sendLayout));
        assertEquals(View.GONE, message.findViewById(R.id.first_page).getVisibility());
        // The first back press only returns from the second page to the first and the activity
        // keeps running, as isFinishing shows; only a back press on the first page finishes it.
        message.onBackPressed();
        assertEquals(View.VISIBLE, message.findViewById(R.id.first_page).getVisibility());
        assertEquals(View.GONE, message.findViewById(R.id.second_page).getVisibility());
        assertFalse(message.isFinishing());
        message.onBackPressed();
        assertTrue(message.isFinishing());
    }

    @Test
    public void featureAndBugReportsSkipTheOrderPage() {
        // Supportkey 3, Reporting a Bug in the mail table, has no order page: a send with text
        // starts SendAllDetails at once.
        Enquiry_message message = Robolectric.buildActivity(Enquiry_message.class,
                new Intent().putExtra("Supportkey", 3)).setup().get();
        type(message, R.id.edFeedback, "Crash on start");
        click(message.findViewById(R.id.sendLayout));
        Intent details = nextStarted(message);
        assertEquals(SendAllDetails.class.getName(), details.getComponent().getClassName());
        // getIntExtra falls back to 0, so this fails both when "in" is missing and when it holds
        // another value.
        assertEquals(1, details.getIntExtra("in", 0));
    }

    @Test
    public void answeringNoStoresTheNotPurchasedText() {
        // Supportkey 2 is the purchase query, whose second page asks whether a purchase was made.
        Enquiry_message message = Robolectric.buildActivity(Enquiry_message.class,
                new Intent().putExtra("Supportkey", 2)).setup().get();
        type(message, R.id.edFeedback, "Question");
        click(message.findViewById(R.id.sendLayout));
        // Answering no hides the order id field, so the submit that follows needs no order id.
        click(message.findViewById(R.id.noRadio));
        assertEquals(View.GONE, message.findViewById(R.id.orderIdLayout).getVisibility());
        click(message.findViewById(R.id.subOrderLayout));
        // Mode 0 is MODE_PRIVATE. The no answer is stored as yesNokey 2, and the order text
        // becomes the fixed not-purchased sentence, which SendAllDetails later shows where an
        // order id would go.
        assertEquals(2, app.getSharedPreferences("yesNo", 0).getInt("yesNokey", 0));
        assertEquals("No, I have not purchased yet.", app.getSharedPreferences("SHARED_PREFS1", 0).getString("OrderTextKEY", ""));
    }

    @Test
    public void feedbackTitlesFollowTheStoredChoice() {
        // Each row is Choosekey, Businesskey, the expected title and the expected description.
        // With Choosekey 1 the Business Enquiry title (with its trailing space) stays and
        // Businesskey picks the description, 3 giving the plain Enquiry details; Choosekey 3 and 2
        // both give the feedback texts whatever Businesskey holds.
        String[][] cases = {
                {"1", "1", "Business Enquiry ", "I want to sell your products and want to earn commission"},
                {"1", "2", "Business Enquiry ", "I am interested in Reseller partnership opportunities"},
                {"1", "3", "Business Enquiry ", "Enquiry details"},
                {"3", "1", "Feedback or suggestion", "Feedback or suggestion"},
                {"2", "0", "Feedback or suggestion", "Feedback or suggestion"}};
        for (String[] c : cases) {
            // commit() writes synchronously, so the values are in place before the screen is
            // built; both keys are rewritten on every row, so no row inherits an earlier row's
            // choice.
            app.getSharedPreferences("Choose", 0).edit().putInt("Choosekey", Integer.parseInt(c[0])).commit();
            app.getSharedPreferences("Business", 0).edit().putInt("Businesskey", Integer.parseInt(c[1])).commit();
            FeedBack feedback = Robolectric.buildActivity(FeedBack.class).setup().get();
            assertEquals(c[2], text(feedback, R.id.feedbackSupport));
            assertEquals(c[3], text(feedback, R.id.appreciateDescription));
        }
    }

    @Test
    public void sendAllDetailsShowsAndMailsEachKindOfEnquiry() {
        // These texts are the same for every row: TextKEY feeds the business and feedback mails,
        // and IssueTextKEY and OrderTextKEY feed the support mails, as the expected endings show.
        app.getSharedPreferences("SHARED_PREFS", 0).edit().putString("TextKEY", "the enquiry").commit();
        app.getSharedPreferences("SHARED_PREFS1", 0).edit().putString("IssueTextKEY", "the issue")
                .putString("OrderTextKEY", "the order").commit();
        // Choosekey, Businesskey, Supportkey, yesNokey, shown title, shown order id, end of the mail
        String[][] cases = {
                {"1", "1", "0", "0", " Affiliated sign up Request", "", "Request for: Affiliated sign up Request\n\nEnquiry details:\nthe enquiry"},
                {"1", "3", "0", "0", "", "", "query:\n\n Enquiry details:\nthe enquiry"},
                {"2", "0", "1", "0", "Unable to use a Feature", "", "Request for:Unable to use a Feature\n\n Issue Details:\nthe issue\n"},
                {"2", "0", "3", "0", "Reporting a Bug", "", "Request for:Reporting a Bug\n\n Issue Details:\nthe issue\n"},
                {"2", "0", "4", "1", "Technical Support", "the order", "Request for:Technical Support\n\n Issue Details:\nthe issue\nOrder Id:the order"},
                {"2", "0", "2", "2", " Query related to Purchase", "No, I have not purchased yet.", "Issue Details:\nthe issue\nOrder Id:the order"},
                {"3", "2", "4", "1", "", "", "query:\n\nFeedback or suggestion:\nthe enquiry"}};
        // The fifth row, Choosekey 2 with Supportkey 4 and yesNokey 1, shows "Technical Support"
        // and the stored order, and its mail ends with the issue then "Order Id:the order". The
        // sixth, yesNokey 2, shows the not-purchased sentence as the order while its mail still
        // ends with the stored OrderTextKEY. In the last row Choosekey 3 outweighs the support
        // keys and gives the feedback mail.
        for (String[] c : cases) {
            app.getSharedPreferences("Choose", 0).edit().putInt("Choosekey", Integer.parseInt(c[0])).commit();
            app.getSharedPreferences("Business", 0).edit().putInt("Businesskey", Integer.parseInt(c[1])).commit();
            app.getSharedPreferences("Support", 0).edit().putInt("Supportkey", Integer.parseInt(c[2])).commit();
            app.getSharedPreferences("yesNo", 0).edit().putInt("yesNokey", Integer.parseInt(c[3])).commit();
            SendAllDetails details = Robolectric.buildActivity(SendAllDetails.class).setup().get();
            TextView title = details.findViewById(R.id.request_id_enquiry);
            // isShown() is false when the view or any parent is not visible, so an empty expected
            // title means the title is hidden, not that its text is empty.
            assertEquals(c[4], title.isShown() ? title.getText().toString() : "");
            TextView order = details.findViewById(R.id.order_id_txt);
            assertEquals(c[5], order.isShown() ? order.getText().toString() : "");
            String body = mail(details).getStringExtra(Intent.EXTRA_TEXT);
            // When a row fails, the message shows the expected ending beside the whole body.
            assertTrue(c[6] + " in " + body, body.endsWith(c[6]));
        }
    }
}
