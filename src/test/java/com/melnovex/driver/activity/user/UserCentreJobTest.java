/*
 * Covers the user centre and the screens it opens: header, paged cashbook and details, cards and
 * withdrawal, truck, personal info with a photo upload, performance and reimbursement. Each test
 * signs in against StandInServer. centre() builds UserCenterActivity and waits for both its header
 * and its cashbook before returning it. driver() reads the seeded driver's record on the server,
 * so withdrawals and submissions are checked there as well as on screen. Screens' next builds
 * whatever activity was last started, and answer hands a finished activity's result back to the
 * activity that started it.
 */
package com.melnovex.driver.activity.user;

import static com.melnovex.driver.activity.user.Screens.answer;
import static com.melnovex.driver.activity.user.Screens.next;
import static com.melnovex.driver.activity.user.Screens.row;
import static com.melnovex.driver.activity.user.Screens.tap;
import static com.melnovex.driver.activity.user.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.chat.PhotoJobTest;
import com.melnovex.driver.activity.chat.PhotoPickerActivity;
import com.melnovex.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J16–J21: the user centre and the screens it opens, signed in as the seeded driver. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.server();
        Jobs.signIn();
    }

    private JSONObject driver() {
        // The seeded driver's server record, kept under the key "1001".
        return server.data.getJSONObject("userCentre").getJSONObject("drivers").getJSONObject("1001");
    }

    private UserCenterActivity centre() throws Exception {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        RecyclerView list = (RecyclerView) centre.findViewById(R.id.user_center_rv);
        // the cashbook's first page too: landing later, it would take the list from a section opened before it
        Jobs.waitFor("the centre's header and cashbook", () -> !text(centre, R.id.user_center_balance).isEmpty()
                && list.getAdapter() != null);
        return centre;
    }

    /** J16: Main's avatar opens the centre, whose header shows the seeded driver. */
    @Test
    public void centreShowsTheSeededDriver() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.avatar_area);
        UserCenterActivity centre = next(main);
        Jobs.waitFor("the header", () -> "Driver Wang".equals(text(centre, R.id.user_center_name)));
        assertEquals("1280.50", text(centre, R.id.user_center_balance));
        assertEquals("356.20", text(centre, R.id.user_center_yesterday_income));
        assertEquals("未认证", text(centre, R.id.user_center_verify));
    }

    /** J17: the cashbook comes in pages of ten; a row opens its details. */
    @Test
    public void walletPagesOpenDetails() throws Exception {
        UserCenterActivity centre = centre();
        RecyclerView list = (RecyclerView) centre.findViewById(R.id.user_center_rv);
        // Ten rows on the first page, with the more button showing because more remain.
        Jobs.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.user_center_more).getVisibility());
        tap(centre, R.id.user_center_more);
        // Page two adds a single row, giving 11; with nothing left, the more button hides.
        Jobs.waitFor("the second page", () -> list.getAdapter().getCount() == 11);
        assertEquals(View.GONE, centre.findViewById(R.id.user_center_more).getVisibility());

        // Row 0 is the newest entry, and its details screen shows its amount, type, number and
        // three detail lines.
        tap(row(list, 0).findViewById(R.id.rl_wallet_item));
        WalletDetailActivity detail = next(centre);
        assertEquals("¥ +356.20", text(detail, R.id.wallet_detail_item_amount_text));
        assertEquals("运费收入", text(detail, R.id.wallet_detail_item_type_text));
        assertEquals("V1012", text(detail, R.id.wallet_detail_item_number_text));
        RecyclerView lines = (RecyclerView) detail.findViewById(R.id.wallet_detail_rv_details);
        assertEquals(3, lines.getAdapter().getCount());
    }

    /** J18: cards listed; part of the balance withdrawn to the first card shows on the next visit. */
    @Test
    public void withdrawLowersTheBalance() throws Exception {
        UserCenterActivity centre = centre();
        tap(centre, R.id.user_center_entry_bank_cards);
        BankCardsActivity cards = next(centre);
        RecyclerView cardList = (RecyclerView) cards.findViewById(R.id.my_bank_cards_rv);
        // Both seeded cards must be listed before the first row is read.
        Jobs.waitFor("the cards", () -> cardList.getAdapter() != null && cardList.getAdapter().getCount() == 2);
        assertEquals("招商银行", ((TextView) row(cardList, 0).findViewById(R.id.bank_name_text)).getText());

        tap(centre, R.id.user_center_entry_withdraw);
        WithdrawCashActivity withdraw = next(centre);
        // The withdrawal form starts with the first card, whose number ends in 5678.
        Jobs.waitFor("the cards", () -> text(withdraw, R.id.withdraw_cash_item_bankcard_content).endsWith("5678）"));
        tap(withdraw, R.id.withdraw_cash_item_bankcard);
        RecyclerView picks = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_list);
        // Picking row 1 switches to the second card, ending in 5432.
        tap(row(picks, 1)); // the second card
        assertTrue(text(withdraw, R.id.withdraw_cash_item_bankcard_content).endsWith("5432）"));
        ((EditText) withdraw.findViewById(R.id.withdraw_cash_edit_text)).setText("100.50");
        tap(withdraw, R.id.withdraw_cash_button);
        Jobs.waitFor("the withdrawal", withdraw::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        answer(withdraw, centre);
        // 1280.50 − 100.50 = 1180.00, and both the balance and the withdrawable text must show it.
        Jobs.waitFor("the lower balance", () -> "1180.00".equals(text(centre, R.id.user_center_balance))
                && "可提现余额1180.00元".equals(text(centre, R.id.user_center_checkout)));
        // The withdrawal becomes the first cashbook row on the server, with a negative amount and
        // the chosen card as description.
        JSONObject row = driver().getJSONArray("cashbook").getJSONObject(0);
        assertEquals("-100.50", row.getString("cashbookAmount"));
        assertEquals("工商银行(5432)", row.getString("description"));
    }

    /** J18: a second tap while the withdrawal is on its way sends no second one. */
    @Test
    public void withdrawTappedTwiceIsSentOnce() throws Exception {
        UserCenterActivity centre = centre();
        tap(centre, R.id.user_center_entry_withdraw);
        WithdrawCashActivity withdraw = next(centre);
        Jobs.waitFor("the first card picked", () -> !text(withdraw, R.id.withdraw_cash_item_bankcard_content).isEmpty());
        ((EditText) withdraw.findViewById(R.id.withdraw_cash_edit_text)).setText("100.50");
        tap(withdraw, R.id.withdraw_cash_button);
        // The second tap comes while the first request is still on its way; a balance of 1180.00
        // rather than 1079.50 shows that only one 100.50 left.
        tap(withdraw, R.id.withdraw_cash_button);
        Jobs.waitFor("the withdrawal", withdraw::isFinishing);
        answer(withdraw, centre);
        Jobs.waitFor("the centre's new balance", () -> !"1280.50".equals(text(centre, R.id.user_center_balance)));
        assertEquals("1180.00", text(centre, R.id.user_center_balance));
        assertEquals(1180.00, driver().getDoubleValue("balance"), 0.001);
    }

    /** J18's rules: two decimals at most, nothing above the balance, nothing empty is sent. */
    @Test
    public void withdrawAmountRules() throws Exception {
        UserCenterActivity centre = centre();
        tap(centre, R.id.user_center_entry_withdraw);
        WithdrawCashActivity withdraw = next(centre);
        Jobs.waitFor("the first card picked", () -> !text(withdraw, R.id.withdraw_cash_item_bankcard_content).isEmpty());
        EditText amount = (EditText) withdraw.findViewById(R.id.withdraw_cash_edit_text);
        // The input keeps no leading zero before a digit, so "05" becomes "0", which the button
        // refuses.
        amount.setText("05"); // cut back to "0", which can't be withdrawn
        assertEquals("0", amount.getText().toString());
        tap(withdraw, R.id.withdraw_cash_button);
        assertEquals("请选择银行卡，并输入正确的提现金额。", ShadowToast.getTextOfLatestToast());
        // A third decimal is dropped: 12.345 becomes 12.34.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        // 1280.51 is 0.01 above the 1280.50 balance, so the tip shows and the button refuses it.
        amount.setText("1280.51");
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.withdraw_cash_item_amount_tip_text).getVisibility());
        tap(withdraw, R.id.withdraw_cash_button);
        assertEquals("请选择银行卡，并输入正确的提现金额。", ShadowToast.getTextOfLatestToast());
        // Empty input does nothing: the form stays open and the server balance is unchanged.
        amount.setText("");
        tap(withdraw, R.id.withdraw_cash_button);
        assertFalse(withdraw.isFinishing());
        assertEquals(1280.50, driver().getDoubleValue("balance"), 0.001);
    }

    /** J19: the truck's details. */
    @Test
    public void truckInfo() throws Exception {
        UserCenterActivity centre = centre();
        tap(centre, R.id.user_center_entry_truck);
        TruckInfoActivity truck = next(centre);
        Jobs.waitFor("the truck", () -> !text(truck, R.id.truck_info_text_truck_number).isEmpty());
        assertEquals("粤B12345", text(truck, R.id.truck_info_text_truck_number));
        assertEquals("4.2米厢式货车", text(truck, R.id.truck_info_text_truck_type));
        assertEquals("1.49吨", text(truck, R.id.truck_info_text_load));
    }

    /** J20: a photo picked, previewed, compressed and uploaded; the info then shows under review. */
    @Test
    public void editedPhotoGoesUnderReview() throws Exception {
        // The permission and mounted storage let the picker find the photo placed in DCIM.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotoJobTest.mediaPhoto("id.jpg", "DCIM/");
        UserCenterActivity centre = centre();
        RecyclerView list = personalInfo(centre);
        // Row 5 shows the ID number and row 9 holds the verify state and the edit and commit
        // buttons.
        assertEquals("440301199001011234", ((TextView) row(list, 5).findViewById(R.id.user_info_item_text_content)).getText());
        // not verified yet: the state and the edit button show
        assertEquals("未认证", ((TextView) row(list, 9).findViewById(R.id.user_info_item_bottom_button_verifying)).getText());
        assertEquals(View.VISIBLE, row(list, 9).findViewById(R.id.user_info_item_bottom_button_edit).getVisibility());
        tap(row(list, 9).findViewById(R.id.user_info_item_bottom_button_edit));

        EditUserInfoActivity edit = next(centre);
        RecyclerView rows = (RecyclerView) edit.findViewById(R.id.edit_user_info_rv);
        // Row 6 of the form is the photo the server then stores as idcardPhoto.
        tap(row(rows, 6).findViewById(R.id.rl_item_rv_user_info_pic));
        PhotoPickerActivity picker = next(edit);
        ((GridView) picker.findViewById(R.id.photo_gridview)).performItemClick(null, 1, 1); // 0 is the camera
        // The picker's result goes to the form, which then starts the preview; confirming the
        // preview returns to the form in turn.
        answer(picker, edit);
        PhotoPreviewActivity preview = next(edit);
        tap(preview, R.id.title_right_text);
        answer(preview, edit);
        Dialog compressing = ShadowDialog.getLatestDialog(); // shown while the photo is compressed
        // Compression runs while this dialog shows, so its closing means the photo is ready to
        // send.
        Jobs.waitFor("the compressed photo", () -> !compressing.isShowing());

        tap(row(rows, 9).findViewById(R.id.user_info_item_bottom_button_commit));
        Screens.confirm();
        Jobs.waitFor("the submission", () -> {
            // Each poll moves the clock on 500 ms so that delayed steps of the submission run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return edit.isFinishing();
        });
        answer(edit, centre);
        Jobs.waitFor("under review", () -> "审核中".equals(text(centre, R.id.user_center_verify))
                && row(list, 9).findViewById(R.id.user_info_item_bottom_button_verifying).getVisibility() == View.VISIBLE
                && row(list, 9).findViewById(R.id.user_info_item_bottom_button_edit).getVisibility() != View.VISIBLE);
        JSONObject info = driver().getJSONObject("info");
        // The photo is stored as an upload URL, the verify field is 2 and the server holds one
        // image.
        assertTrue(info.getString("idcardPhoto").startsWith("http://localhost:10018/fileUpload/show.html?name="));
        assertEquals(2, info.getIntValue("idcardVerify"));
        assertEquals(1, server.data.getJSONObject("userCentre").getJSONObject("images").size());

        // J22's photo display: a row without a photo only says so; the uploaded one opens, a tap closes it
        tap(row(list, 7).findViewById(R.id.rl_item_rv_user_info_pic));
        // Row 7 has no photo, so tapping it only shows a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("无可用"));
        tap(row(list, 6).findViewById(R.id.rl_item_rv_user_info_pic));
        PhotoDisplayActivity display = next(centre);
        ImageView image = (ImageView) display.findViewById(R.id.photo_display_img);
        Jobs.waitFor("the picture", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso's batching delay
            return image.getDrawable() != null;
        });
        tap(image);
        // A tap on the picture finishes the display at once.
        assertTrue(display.isFinishing());
    }

    /** J20 with the server gone: the submission fails on screen and the form stays. */
    @Test
    public void submissionFailsWithoutTheServer() throws Exception {
        UserCenterActivity centre = centre();
        RecyclerView list = personalInfo(centre);
        tap(row(list, 9).findViewById(R.id.user_info_item_bottom_button_edit));
        EditUserInfoActivity edit = next(centre);
        // Stopped after the form has opened, so only the submission meets the missing server.
        StandInServer.stop();
        tap(row((RecyclerView) edit.findViewById(R.id.edit_user_info_rv), 9).findViewById(R.id.user_info_item_bottom_button_commit));
        Dialog asked = ShadowDialog.getLatestDialog();
        Screens.confirm();
        // The failure comes as a new dialog, so the wait skips the confirmation dialog it saved.
        Jobs.waitFor("the failure shown", () -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    /** The centre's personal info, opened from its entry, once its ten rows are there. */
    private static RecyclerView personalInfo(UserCenterActivity centre) throws InterruptedException {
        RecyclerView list = (RecyclerView) centre.findViewById(R.id.user_center_rv);
        tap(centre, R.id.user_center_entry_info);
        // The list is ready when it has ten rows and row 9 has its edit button.
        Jobs.waitFor("the personal info", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10
                && row(list, 9).findViewById(R.id.user_info_item_bottom_button_edit) != null);
        return list;
    }

    /** J21: this and last month's performance; the reimbursement time picker. */
    @Test
    public void performanceAndReimbursement() throws Exception {
        UserCenterActivity centre = centre();
        // The checkout text stays empty until the income report has arrived.
        Jobs.waitFor("the income report", () -> !text(centre, R.id.user_center_checkout).isEmpty());
        tap(centre, R.id.user_center_entry_performance);
        PerformanceStatisticsActivity performance = next(centre);
        assertTrue(text(performance, R.id.text_detail_this_month).contains("税前收入：2080.50元"));
        assertTrue(text(performance, R.id.text_detail_last_month).contains("运单数：23"));

        tap(centre, R.id.user_center_entry_reimbursement);
        ReimbursementActivity reimbursement = next(centre);
        tap(reimbursement, R.id.reimbursement_time_layout);
        // The time field opens a popup window rather than an activity.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker != null && picker.isShowing());
    }
}
