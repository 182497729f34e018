/*
 * Robolectric tests of the withdraw form. Each test signs in, reads the balance through
 * NetworkHelper.getUserAsset and opens ExtractMoneyActivity with that balance as its extra. It
 * then fills the four fields, submits, and checks the toast, whether the form finishes, and the
 * balance afterwards. A withdrawal that goes through is also looked up among the Withdraw rows,
 * where its card number is checked.
 */
package cn.ixrario.com.youle.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.javabaas.javasdk.JBObject;
import com.javabaas.javasdk.JBQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.net.NetworkHelper;
import cn.ixrario.com.youle.net.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdrawing money to a bank card: the form's checks, the cloud function withdraw and the
 * balance it leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * The application whose shadow records the intent that open() builds the form from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWithdrawalLowersTheBalanceAndIsRecorded() throws Exception {
        StandIn.signIn("13900000014");
        // The balance is read from the server first, so the expected result after withdrawing 300
        // is before - 300.
        int before = balance();
        ExtractMoneyActivity form = open(before);
        fill(form, "陈大乐", "招商银行", "6225880000000014", "300");
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("申请成功", awaitToast());
        assertTrue(form.isFinishing());
        assertEquals(before - 300, balance());
        // Finds the record by user and amount, then reads the card number from the first match.
        List<JBObject> recorded = StandIn.find(JBQuery.getQuery("Withdraw")
                .whereEqualTo("user", JBObject.createWithoutData("_User", LeUserUtils.INSTANCE.getUserId())).whereEqualTo("amount", 300));
        assertEquals("6225880000000014", recorded.get(0).getString("number"));
    }

    @Test
    public void theFormRefusesEmptyFieldsAnAmountUpTo200ADecimalAmountAndMoreThanTheBalance() throws Exception {
        StandIn.signIn("13900000012");
        int before = balance();
        ExtractMoneyActivity form = open(before);
        String[] values = {"周一鸣", "工商银行", "6222020000000012", "200"};
        String[] refusals = {"开户姓名不能为空", "开户银行不能为空", "银行卡号不能为空", "提现金额不能为空", "提现金额不能小于200"};
        // Runs five times, filling one more field each round: at 0 every field is empty and the
        // name is refused first; at 4 every field is filled and the amount of 200 is refused, so
        // 200 itself is below the limit.
        for (int filled = 0; filled <= values.length; filled++) {
            String[] entered = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                entered[i] = i < filled ? values[i] : "";
            }
            fill(form, entered);
            form.findViewById(R.id.submit_btn).performClick();
            // Each refusal is read with no looper run, so these checks show as a toast during the
            // click itself.
            assertEquals(refusals[filled], ShadowToast.getTextOfLatestToast());
        }
        fill(form, "周一鸣", "工商银行", "6222020000000012", "250.5");
        form.findViewById(R.id.submit_btn).performClick();
        // A decimal amount such as 250.5 gets the same refusal as one that is too small.
        assertEquals("提现金额不能小于200", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Cleared so awaitToast waits for the answer to this submit and not the earlier refusal.
        ShadowToast.reset();
        // One more than the balance passes the form's own checks, so the refusal comes after the
        // request and the balance must stay unchanged.
        fill(form, "周一鸣", "工商银行", "6222020000000012", String.valueOf(before + 1));
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("申请失败 提现金额超出可提现余额", awaitToast());
        assertFalse(form.isFinishing());
        assertEquals(before, balance());
    }

    /** The withdraw form as the assets screen opens it, with the balance. */
    private ExtractMoneyActivity open(int balance) {
        // Opened as the assets screen opens it, with the balance as a string extra.
        ExtractMoneyActivity.Companion.enterTo(Robolectric.setupActivity(Activity.class), String.valueOf(balance));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ExtractMoneyActivity.class, intent).setup().get();
    }

    private static void fill(ExtractMoneyActivity form, String... values) {
        // Field ids in the order of the values: name, bank, card number, amount; at least four
        // values must be passed.
        int[] fields = {R.id.nicknameEt, R.id.bankedit, R.id.banknumberedit, R.id.priceedit};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
    }

    /** The signed-in user's balance, as the assets screen reads it. */
    private static int balance() throws InterruptedException {
        AtomicReference<LeUser.LeUserBalance> balance = new AtomicReference<>();
        // The callback stores the answer, and StandIn.await runs the main looper until it is set.
        NetworkHelper.INSTANCE.getUserAsset(LeUserUtils.INSTANCE.getUserId(), (success, obj) -> balance.set(obj));
        return StandIn.await(balance).getIncome();
    }

    private static String awaitToast() throws InterruptedException {
        // Unlike await, this returns null rather than failing when no toast shows within about 10
        // s.
        for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
