package com.torsavio.marscommunity.content;

import static com.torsavio.marscommunity.api.CommunityServices.jumperApi;
import static com.torsavio.marscommunity.content.Screens.click;
import static com.torsavio.marscommunity.testsupport.Ui.waitUntil;

import android.widget.EditText;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.activity.accountnew.SmsLoginActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;

/** Logs in through the app's own SMS login screen, reading the code from the server's outbox. */
final class Login {
    private Login() {
    }

    static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    static void as(String phone) {
        SmsLoginActivity login = Screens.open(SmsLoginActivity.class, jumperApi.toSmsLogin());
        ((EditText) login.findViewById(R.id.activity_sms_login_phone_num_edit)).setText(phone);
        int sent = outbox().size();
        click(login.findViewById(R.id.activity_sms_login_identify_code_btn));
        String[] code = new String[1];
        waitUntil(() -> (code[0] = codeFor(phone, sent)) != null);
        ((EditText) login.findViewById(R.id.activity_sms_login_identify_code_edit)).setText(code[0]);
        click(login.findViewById(R.id.activity_sms_login_login_text));
        waitUntil(() -> phone.equals(UserSession.getPhoneNum()));
    }

    private static String codeFor(String phone, int from) {
        List<String> lines = outbox();
        for (int i = lines.size() - 1; i >= from; i--) {
            if (lines.get(i).startsWith(phone + " ")) {
                return lines.get(i).substring(phone.length() + 1).trim();
            }
        }
        return null;
    }

    private static List<String> outbox() {
        try {
            return Files.readAllLines(Paths.get(System.getProperty("sms.outbox")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return java.util.Collections.emptyList();
        }
    }
}
