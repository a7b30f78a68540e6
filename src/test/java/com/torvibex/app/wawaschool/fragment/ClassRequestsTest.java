/*
 * Checks two class screens, with member m1001 signed in before each test. One test approves the
 * single pending join request in ContactsApproveRequestsActivity and then expects three entries in
 * the class's member list. The other loads a class's QR code image URL in
 * ContactsQrCodeDetailsActivity.
 */
package com.torvibex.app.wawaschool.fragment;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.ContactsApproveRequestsActivity;
import com.torvibex.app.wawaschool.ContactsQrCodeDetailsActivity;
import com.torvibex.app.wawaschool.Steps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassRequestsTest {

    @Before
    public void signIn() throws Exception {
        Steps.signIn("m1001");
    }

    @Test
    public void passedJoinRequestAddsTheMemberToTheClass() throws Exception {
        ContactsApproveRequestsActivity activity =
                Robolectric.buildActivity(ContactsApproveRequestsActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.contacts_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Rows are built fresh with a null convertView; after the agree click the row is built
        // again, because this one still shows the old status.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Chen Jie", PersonalContactsTest.text(row, R.id.contacts_request_item_title));
        row.findViewById(R.id.contacts_request_item_button_agree).performClick();
        waitFor(() -> activity.getString(R.string.passed).equals(PersonalContactsTest.text(
                list.getAdapter().getView(0, null, list), R.id.contacts_request_item_status)));

        // The Intent only gathers the id and name extras into a Bundle for the fragment's
        // arguments; c1 is the same class id the QR test uses.
        Intent members = new Intent().putExtra("id", "c1").putExtra("name", "Grade 3 Class 2");
        ClassContactsDetailsFragment details = new ClassContactsDetailsFragment();
        details.setArguments(members.getExtras());
        // The member fragment replaces the request screen in contacts_layout, and
        // executePendingTransactions makes its view available at once; three members are expected
        // after the approval.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contacts_layout, details).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        final ListView memberList = (ListView) details.getView().findViewById(R.id.contacts_list_view);
        waitFor(() -> memberList.getAdapter() != null && memberList.getAdapter().getCount() == 3);
    }

    @Test
    public void classQrCodeIsLoadedForTheClass() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsQrCodeDetailsActivity.class)
                .putExtra("id", "c1").putExtra("name", "Grade 3 Class 2");
        ContactsQrCodeDetailsActivity activity =
                Robolectric.buildActivity(ContactsQrCodeDetailsActivity.class, intent).setup().get();
        final ContactsQrCodeDetailsFragment fragment = (ContactsQrCodeDetailsFragment) activity
                .getSupportFragmentManager().findFragmentByTag(ContactsQrCodeDetailsFragment.TAG);
        // The wait ends once the fragment field is non-null; the suffix check ties the URL to
        // class id c1, and the URL itself serves as the failure message.
        waitFor(() -> fragment.qrcodeImageUrl != null);
        assertTrue(fragment.qrcodeImageUrl, fragment.qrcodeImageUrl.endsWith("qrcode/c1.png"));
    }
}
