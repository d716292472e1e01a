package ir.garvalix.bayan.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AdType;
import ir.garvalix.bayan.Utils.AppSettings;

public class AdsActivity extends AppCompatActivity {


   ViewGroup container;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.a_ads);
      container=(ViewGroup)findViewById(R.id.container);
      // The open time is stored as the banner list's last show time before any ad view is added.
      AppSettings.setLastShowTime(AdType.BANNERS, System.currentTimeMillis());
      // adds one ad view every 100 ms until 20 are shown
      G.handler.postDelayed(new Runnable() {

         @Override
         public void run() {
            View v = G.layoutInflater.inflate(R.layout.v_ads_test, null);
            container.addView(v);
            adCount++;
            // The check comes after the increment, so the twentieth view ends the chain and
            // nothing more is posted.
            if (adCount < 20)
               G.handler.postDelayed(this, 100);
         }

      }, 100);
   }
   int adCount = 0;


}
