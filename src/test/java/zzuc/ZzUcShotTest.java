package zzuc;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.testsupport.*;
import com.torsavio.marscommunity.ui.activity.usercenter.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZzUcShotTest {
  void shot(Activity a, String name) throws Exception {
    View decor = a.getWindow().getDecorView();
    Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(b));
    try (FileOutputStream out = new FileOutputStream("/tmp/uc_" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
  }
  @Test public void shots() throws Exception {
    Activity a = TestSupport.open(CommunityServices.jumperApi.toAuthorDetails(1), AuthorDetailsActivity.class).get();
    long end = System.currentTimeMillis() + 4000; while (System.currentTimeMillis() < end) Ui.idle();
    shot(a, "author");
    Login.newUser();
    Activity s = TestSupport.open(CommunityServices.jumperApi.toMyReplyCollect("type_my_collect", 1), MyReplyCollectActivity.class).get();
    end = System.currentTimeMillis() + 3000; while (System.currentTimeMillis() < end) Ui.idle();
    shot(s, "collect");
    Activity f = TestSupport.open(CommunityServices.jumperApi.toFollowFansTopic("type_follow_people", 2), MyFollowFansTopicActivity.class).get();
    end = System.currentTimeMillis() + 3000; while (System.currentTimeMillis() < end) Ui.idle();
    shot(f, "follows");
    Activity m = TestSupport.open(CommunityServices.jumperApi.toModifyUserInfo(), ModifyUserInfoActivity.class).get();
    Ui.idle(); shot(m, "profile");
    Activity st = TestSupport.open(CommunityServices.jumperApi.toSetting(), SettingActivity.class).get();
    Ui.idle(); shot(st, "setting");
  }
}
