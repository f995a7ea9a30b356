/*
 * Robolectric tests for the care list. The first test drives CareActivity against the REST server
 * that UserTestKit starts. It adds a cared-for person through the contact popup after a malformed
 * phone and an unknown account are both turned away, then renames the person through the note
 * popup and deletes them. Each change is checked on screen and again through the same API call the
 * report tab's person switch makes. The second test builds an AutoLocateHorizontalView with a
 * CareNameAdapter by hand, with no server, and checks which name gets the full-white text colour
 * as the selection moves.
 */
package com.zalvinix.slble.activity.one.care;

import static com.zalvinix.slble.activity.one.user.UserTestKit.await;
import static com.zalvinix.slble.activity.one.user.UserTestKit.click;
import static com.zalvinix.slble.activity.one.user.UserTestKit.popup;
import static com.zalvinix.slble.activity.one.user.UserTestKit.settle;
import static com.zalvinix.slble.activity.one.user.UserTestKit.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.zalvinix.slble.Host;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.adapter.CareNameAdapter;
import com.zalvinix.slble.activity.one.user.UserTestKit;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.care.CareListInfo;
import com.zalvinix.slble.util.ui.AutoLocateHorizontalView;
import com.zalvinix.slble.util.xpopup.AddCarePopup;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CareJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test; signedIn and switchList both talk to this server.
        UserTestKit.startServer();
    }

    /** What the report tab's person switch asks for: HomePresenter.getCareList(userId, 1, 1, 1). */
    private static ArrayList<CareListInfo> switchList(int userId) {
        // blockingFirst waits for the first emission, so the test reads the server's current list
        // synchronously; an empty list means no one is cared for.
        return Api.getInstance().getCareList(userId, 1, 1, 1).blockingFirst().data;
    }

    @Test
    public void addNoteAndDeleteSomeoneICareFor() throws Exception {
        // Two fresh accounts are created. The list read back later is the second account's, so the
        // activity is expected to act for the account signed in last.
        UserInfo mother = signedIn("13910001350");
        UserInfo me = signedIn("13910001351");
        CareActivity a = Host.open(CareActivity.class).get();
        RecyclerView rv = a.findViewById(R.id.rv);
        // A fresh account has no one in its care list, so the empty view must appear before
        // anything is added.
        await(() -> a.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);

        click(a.findViewById(R.id.tvMore), R.id.tvMore);
        BasePopupView contact = popup(a);
        ((EditText) contact.findViewById(R.id.etName)).setText("妈妈");
        ((EditText) contact.findViewById(R.id.etPhone)).setText("12345");
        // "12345" is not a full phone number, so confirming should only toast and leave the popup
        // open.
        click(contact, R.id.tvBirthConfirm);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The popup still showing proves the number is checked locally, before any request is
        // sent.
        assertTrue(contact.isShow());

        ((EditText) contact.findViewById(R.id.etPhone)).setText("13910001399"); // no account
        // A well-formed number without an account does reach the server, so its error toast
        // arrives asynchronously and is awaited rather than asserted at once.
        click(contact, R.id.tvBirthConfirm);
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        click(a.findViewById(R.id.tvMore), R.id.tvMore);
        contact = popup(a);
        ((EditText) contact.findViewById(R.id.etName)).setText("妈妈");
        ((EditText) contact.findViewById(R.id.etPhone)).setText(mother.phone);
        click(contact, R.id.tvBirthConfirm);
        // A phone number that matches an account leads to a second confirmation popup; only its
        // confirm sends the add.
        await(() -> popup(a) instanceof AddCarePopup);
        click(popup(a), R.id.tvConfirm);
        // Both counts are awaited so the row's view exists before its children are read.
        await(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        assertEquals("妈妈", ((TextView) rv.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tvEmpty).getVisibility());

        // The row's note button opens a rename popup that reuses the etName field.
        click(rv.getChildAt(0), R.id.tvNote);
        ((EditText) popup(a).findViewById(R.id.etName)).setText("老妈");
        click(popup(a), R.id.tvConfirm);
        await(() -> rv.getChildCount() == 1
                && "老妈".equals(((TextView) rv.getChildAt(0).findViewById(R.id.tvName)).getText().toString()));
        // Reading the list back through the API proves the new note was saved by the server, not
        // only set in the adapter; user_id is the cared-for account.
        ArrayList<CareListInfo> list = switchList(me.id);
        assertEquals(1, list.size());
        assertEquals(mother.id, (int) list.get(0).user_id);
        assertEquals("老妈", list.get(0).note);

        // Delete first asks for confirmation, and the removal only happens on its confirm.
        click(rv.getChildAt(0), R.id.tvDelete);
        click(popup(a), R.id.tvConfirm);
        await(() -> rv.getAdapter().getItemCount() == 0);
        assertTrue(switchList(me.id).isEmpty());
    }

    @Test
    public void personSwitchMarksTheSelectedName() {
        Activity host = Host.open(Activity.class).get();
        AutoLocateHorizontalView names = new AutoLocateHorizontalView(host);
        names.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        List<CareListInfo> persons = new ArrayList<>();
        for (String n : new String[]{"本人", "妈妈", "爸爸"}) {
            CareListInfo p = new CareListInfo();
            p.name = n;
            persons.add(p);
        }
        CareNameAdapter adapter = new CareNameAdapter(host, persons);
        // The initial position is given before the adapter is attached, and the first check
        // expects position 0 to be the marked one.
        names.setInitPos(0);
        names.setAdapter(adapter);
        host.setContentView(names, new LinearLayout.LayoutParams(-1, -2));
        // Runs pending layout so view holders exist for the positions being read.
        settle();
        // The selected name is opaque white (alpha 0xff), and the other names use alpha 0x99.
        assertEquals(0xffffffff, nick(names, 0).getCurrentTextColor());
        assertEquals(0x99ffffff, nick(names, 1).getCurrentTextColor());

        // Moving to position 1 must swap the two colours, not only mark the new name.
        names.moveToPosition(1);
        settle();
        assertEquals(0x99ffffff, nick(names, 0).getCurrentTextColor());
        assertEquals(0xffffffff, nick(names, 1).getCurrentTextColor());
    }

    private static TextView nick(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this helper needs the item on screen.
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tvNick);
    }
}
