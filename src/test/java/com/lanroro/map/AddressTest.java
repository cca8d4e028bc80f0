/*
 * Runs the address screens under Robolectric: each test logs in, drives the list or the form by
 * taps and typing, then checks both what the screen shows and the rows in the server's JSON
 * database. list() starts the manager screen, waits for its two seeded rows and sets the pull
 * header's close durations to zero so reloads can finish. row and rows read RecyclerView children
 * by position, so they only see rows that are laid out. address and addressesOf scan the
 * "addresses" array of server.db(), which some tests also edit directly to set up a case. Form
 * results reach the list by hand through receiveResult, after which the tests wait for the list to
 * show the change.
 */
package com.lanroro.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanroro.map.entity.Address;
import com.lanroro.map.yataipay.R;
import com.lanroro.shopserver.ShopServer;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.lanroro.map.Host.click;
import static com.lanroro.map.Host.str;
import static com.lanroro.map.Host.text;
import static com.lanroro.map.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Addresses (jobs 6.1–6.5): the list, the default, delete, add with the region wheels and edit,
 * each driven on its screens against the shop-server stand-in. zhangsan has two addresses: 1
 * (张三丰, Shenzhen, the default) and 2 (张小明, Beijing).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Replaced before each test; every database lookup in the helpers goes through it.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        // Fetched anew for each test, so database edits made by one test are read through this
        // test's own reference.
        server = Host.server();
    }

    // ------------------------------------------------------------ 6.1 list

    @Test
    public void listShowsTheAddressesWithTheDefaultMarked() throws Exception {
        Host.logIn("zhangsan");
        // list() waits for exactly two rows, so it must come after the login that owns the two
        // seeded addresses.
        AddressManagerActivity list = list();
        // Positions are child indexes of the RecyclerView, so both rows must be on screen for
        // these to be non-null.
        View first = row(list, 0);
        View second = row(list, 1);
        assertEquals("张三丰", text(first, R.id.txt_name));
        // The list masks the middle of the mobile number; the edit form later shows the same
        // number in full as 13800138000.
        assertEquals("138****8000", text(first, R.id.txt_mobile));
        // Province, city and district are joined by spaces and the street follows the district
        // with no separator.
        assertEquals("广东省 深圳市 南山区科技园南区高新南七道12号", text(first, R.id.txt_address));
        // The default is shown through the view's selected state, so the check reads isSelected
        // rather than text or visibility.
        assertTrue(first.findViewById(R.id.txt_is_default).isSelected());
        assertEquals("张小明", text(second, R.id.txt_name));
        assertFalse(second.findViewById(R.id.txt_is_default).isSelected());

        // opened from Mine, a row tap picks nothing; Back hands back RESULT_OK without an address
        second.performClick();
        // A row tap must not finish the screen when no picking mode was asked for by the intent.
        assertFalse(list.isFinishing());
        click(list, R.id.back_btn);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // getResultIntent must be non-null for this call to work, so the screen is also required
        // to set a result intent, just without an address extra.
        assertNull(shadowOf(list).getResultIntent().getSerializableExtra("address"));
    }

    @Test
    public void aPullThatFailsClosesItsHeaderKeepsTheListAndSaysSo() throws Exception {
        Host.logIn("zhangsan");
        // as Mine opens it, the header scrolling on the clock as it does on a phone
        AddressManagerActivity list = Host.start(AddressManagerActivity.class, new Intent());
        // Waiting for the first load before arming the empty reply makes the failure hit the
        // pull's reload, not the initial fill.
        Host.waitFor(() -> rows(list) == 2);
        Host.emptyReply("address/api/addressList");
        PtrFrameLayout pull = list.findViewById(R.id.refresh_layout);
        // Drags down across most of the layout so the pull-to-refresh header is triggered.
        Host.drag(pull, 0.05f, 0.95f);
        // Here the close durations keep their defaults, unlike in list(), so the header has to
        // close on its own.
        Host.until(() -> Host.headerClosed(pull));
        // A failed reload keeps the two rows already shown instead of clearing the list.
        assertEquals(2, rows(list));
        assertEquals(list.getString(R.string.request_was_aborted), ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------ 6.2 default

    @Test
    public void settingTheDefaultMovesTheMark() throws Exception {
        Host.logIn("zhangsan");
        AddressManagerActivity list = list();
        // Tapping the marker of the second, non-default row asks for it to become the default.
        row(list, 1).findViewById(R.id.txt_is_default).performClick();
        // The request is asynchronous, so the success toast is awaited before the database is
        // read.
        Host.waitFor(() -> list.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        // isDefault is stored as the string "1" or "0", and exactly one of the two rows holds "1"
        // afterwards.
        assertEquals("1", str(address("2"), "isDefault"));
        assertEquals("0", str(address("1"), "isDefault"));
        // reloaded: the new default comes first, marked
        Host.waitFor(() -> rows(list) == 2 && "张小明".equals(text(row(list, 0), R.id.txt_name)));
        assertTrue(row(list, 0).findViewById(R.id.txt_is_default).isSelected());
        assertFalse(row(list, 1).findViewById(R.id.txt_is_default).isSelected());
    }

    // ------------------------------------------------------------ 6.3 delete

    @Test
    public void deletingAnAddressAfterConfirmingRemovesIt() throws Exception {
        Host.logIn("zhangsan");
        AddressManagerActivity list = list();
        row(list, 1).findViewById(R.id.txt_delete).performClick();
        // Deleting asks first, so the newest dialog is the confirmation and nothing has been
        // removed yet.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Every text in the dialog's decor view is collected, and one of them must be the delete
        // prompt.
        assertTrue(Host.texts(confirm.getWindow().getDecorView()).contains(list.getString(R.string.is_delete_address)));
        // The positive button is what sends the delete request.
        confirm.findViewById(R.id.ios_alert_pos).performClick();
        Host.waitFor(() -> list.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // Waits on the row count as well, since the toast can appear before the list reloads.
        Host.waitFor(() -> rows(list) == 1);
        assertEquals("张三丰", text(row(list, 0), R.id.txt_name));
        // Member "1" keeps one address, and it is the default one, id 1.
        assertEquals(1, addressesOf("1").size());
        assertEquals("1", str(addressesOf("1").get(0), "addressId"));
    }

    // ------------------------------------------------------------ 6.4 add

    @Test
    public void addingAnAddressWithTheRegionWheelsSavesItAndTheListShowsIt() throws Exception {
        Host.logIn("zhangsan");
        AddressManagerActivity list = list();
        click(list, R.id.address_add);
        // The list only asks for the form; the test starts it from the captured intent.
        Intent add = Host.nextIntent();
        assertEquals(AddressModifyActivity.class.getName(), add.getComponent().getClassName());
        // start(Intent) returns a plain Activity, hence the cast.
        AddressModifyActivity form = (AddressModifyActivity) Host.start(add);
        // With no address extra in the intent, the form uses the add title; with one it uses the
        // update title.
        assertEquals(form.getString(R.string.add_address), text(form, R.id.titlebar_title));
        type(form, R.id.etxt_username, "王小二");
        type(form, R.id.etxt_mobile, "13712345678");
        type(form, R.id.etxt_code, "100010");
        pickFirstRegion(form);
        // Picked regions are joined with commas, unlike the spaces used by the list and the edit
        // form.
        assertEquals("北京市,北京市,东城区", text(form, R.id.txt_district));
        type(form, R.id.etxt_address, "东四十条1号");
        type(form, R.id.etxt_tel, "010-64001234");
        click(form, R.id.btn_save);
        // Saving finishes the form once the server has answered, so the database is read only
        // after that.
        Host.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("success", false));

        List<JsonObject> mine = addressesOf("1");
        // New rows are appended to the array, so after the two seeded ones the added address is at
        // index 2.
        assertEquals(3, mine.size());
        JsonObject added = mine.get(2);
        assertEquals("王小二", str(added, "trueName"));
        // Province, city and area ids come from the first entries of the wheels, matching the
        // comma-joined text above.
        assertEquals("110000", str(added, "provinceId"));
        assertEquals("110100", str(added, "cityId"));
        assertEquals("110101", str(added, "areaId"));
        assertEquals("北京市,北京市,东城区", str(added, "areaInfo"));
        assertEquals("东四十条1号", str(added, "address"));
        assertEquals("13712345678", str(added, "mobPhone"));
        assertEquals("010-64001234", str(added, "telPhone"));
        assertEquals("100010", str(added, "zipCode"));

        // Delivers the form's result to the list as the system would on return, after which the
        // list is expected to hold three items.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        RecyclerView rv = list.findViewById(R.id.recycleView);
        // The adapter count is used instead of the child count because the third row may be off
        // screen.
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Scrolling lays the third row out, and settling lets that happen before its texts are
        // read.
        rv.scrollToPosition(2);
        Host.settle();
        assertTrue(Host.texts(rv).contains("王小二"));
    }

    @Test
    public void theFormChecksTheMobileZipRegionAndLandline() throws Exception {
        Host.logIn("zhangsan");
        // The total across all members shows that none of the refused saves stored anything.
        int before = server.db().getAsJsonArray("addresses").size();
        AddressModifyActivity form = Host.start(AddressModifyActivity.class, new Intent());
        type(form, R.id.etxt_username, "王小二");
        // A seven-digit mobile is too short and is the first thing refused.
        type(form, R.id.etxt_mobile, "1371234");
        type(form, R.id.etxt_code, "100010");
        type(form, R.id.etxt_address, "东四十条1号");
        type(form, R.id.etxt_tel, "010-64001234");
        // Each later step fixes only the field that failed before, so the sequence of toasts also
        // pins the order of the checks: mobile, zip, region, landline.
        saveRefused(form, R.string.phone_not_legitimate);

        type(form, R.id.etxt_mobile, "13712345678");
        // A four-digit zip code is refused once the mobile is valid.
        type(form, R.id.etxt_code, "1000");
        saveRefused(form, R.string.zip_not_legitimate);

        type(form, R.id.etxt_code, "100010");
        // Everything typed is valid but no region has been picked yet.
        saveRefused(form, R.string.city_not_null);

        pickFirstRegion(form);
        // With the region picked, only the landline is left to fail.
        type(form, R.id.etxt_tel, "64-01");
        saveRefused(form, R.string.landline_phone_is_not_legitimate);

        assertEquals(before, server.db().getAsJsonArray("addresses").size());
    }

    // ------------------------------------------------------------ 6.5 edit

    @Test
    public void editingAnAddressSavesTheChangeAndTheListShowsIt() throws Exception {
        Host.logIn("zhangsan");
        AddressManagerActivity list = list();
        // Row 0 is the default address, id 1, and its edit button sends it to the form.
        row(list, 0).findViewById(R.id.txt_edit).performClick();
        Intent edit = Host.nextIntent();
        // The form gets the whole Address object as a serializable extra, not just its id.
        assertEquals("1", ((Address) edit.getSerializableExtra("address")).addressId);
        AddressModifyActivity form = (AddressModifyActivity) Host.start(edit);
        assertEquals(form.getString(R.string.update_address), text(form, R.id.titlebar_title));
        assertEquals("张三丰", text(form, R.id.etxt_username));
        assertEquals("13800138000", text(form, R.id.etxt_mobile));
        assertEquals("518057", text(form, R.id.etxt_code));
        // The stored region is shown with spaces here, while a region picked on the wheels is
        // shown with commas.
        assertEquals("广东省 深圳市 南山区", text(form, R.id.txt_district));
        assertEquals("科技园南区高新南七道12号", text(form, R.id.etxt_address));
        type(form, R.id.etxt_address, "科技园北区清华信息港1栋");
        type(form, R.id.etxt_tel, "0755-26668888");
        click(form, R.id.btn_save);
        Host.waitFor(form::isFinishing);

        JsonObject saved = address("1");
        assertEquals("科技园北区清华信息港1栋", str(saved, "address"));
        assertEquals("0755-26668888", str(saved, "telPhone"));
        // City and area ids are unchanged because the wheels were not touched during the edit.
        assertEquals("440300", str(saved, "cityId"));
        assertEquals("440305", str(saved, "areaId"));
        // Editing updates the row in place, so the member still has two addresses.
        assertEquals(2, addressesOf("1").size());

        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // Waits on the suffix first, since the row shows the old street until the reload lands.
        Host.waitFor(() -> text(row(list, 0), R.id.txt_address).endsWith("清华信息港1栋"));
        assertEquals("广东省 深圳市 南山区科技园北区清华信息港1栋", text(row(list, 0), R.id.txt_address));
    }

    @Test
    public void savingAnAddressDeletedElsewhereShowsWhyAndStaysOpen() throws Exception {
        Host.logIn("zhangsan");
        AddressManagerActivity list = list();
        row(list, 1).findViewById(R.id.txt_edit).performClick();
        AddressModifyActivity form = (AddressModifyActivity) Host.next();
        // deleted on another phone while the form is open
        server.db().getAsJsonArray("addresses").remove(address("2"));
        click(form, R.id.btn_save);
        // The server's own error message is shown as the toast text.
        Host.waitFor(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A failed save keeps the form open, so the user's input is not lost.
        assertFalse(form.isFinishing());
    }

    // ------------------------------------------------------------ helpers

    /** Logs zhangsan in on the login screen as a user would. */
    /** The address list as Mine opens it, once loaded. */
    private AddressManagerActivity list() throws Exception {
        AddressManagerActivity list = Host.start(AddressManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class));
        // Two rows is the seeded count; with other data this wait would time out.
        Host.waitFor(() -> rows(list) == 2);
        // The pull header scrolls on the clock, which stands still here while the looper runs:
        // its scrolls are made instant so that a reload (autoRefresh) does not spin for ever.
        PtrFrameLayout pull = list.findViewById(R.id.refresh_layout);
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        return list;
    }

    /** Opens the region picker and takes what the wheels show at first (the first province, city and district). */
    private static void pickFirstRegion(AddressModifyActivity form) throws Exception {
        // Opens the region picker dialog.
        click(form, R.id.layout_district);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Confirming without turning any wheel takes the first province, city and district.
        picker.findViewById(R.id.btn_picker_ok).performClick();
        assertFalse(picker.isShowing());
    }

    /**
     * Checks only the newest toast, so each call expects its message to be the last one shown,
     * with the form still open.
     */
    private static void saveRefused(AddressModifyActivity form, int message) throws Exception {
        click(form, R.id.btn_save);
        // Lets posted work run so the refusal toast is shown before it is read.
        Host.settle();
        assertEquals(form.getString(message), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    private static int rows(AddressManagerActivity list) {
        // Counts laid-out children, not adapter items, which is enough while both rows fit on
        // screen.
        return ((RecyclerView) list.findViewById(R.id.recycleView)).getChildCount();
    }

    private static View row(AddressManagerActivity list, int i) {
        // Returns null for an index beyond the laid-out children.
        return ((RecyclerView) list.findViewById(R.id.recycleView)).getChildAt(i);
    }

    /**
     * Returns the live JsonObject, so changes to it or its removal change the server's data
     * directly.
     */
    private JsonObject address(String id) {
        for (JsonElement e : server.db().getAsJsonArray("addresses")) {
            if (id.equals(str(e.getAsJsonObject(), "addressId"))) {
                return e.getAsJsonObject();
            }
        }
        // A missing id fails the test with the id in the message instead of returning null.
        throw new AssertionError("no address " + id);
    }

    /**
     * Keeps array order, so the newest address of a member comes last.
     */
    private List<JsonObject> addressesOf(String memberId) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray rows = server.db().getAsJsonArray("addresses");
        for (JsonElement e : rows) {
            if (memberId.equals(str(e.getAsJsonObject(), "memberId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }
}
