/*
 * Extends MainApplication so that, after its startup, strings read from an asset are decoded and
 * added to the collection held by the OooO00o_2 instance. It then registers an OooO.OooO00o_2 for
 * activity lifecycle callbacks. The asset name, the decoding key and the log texts all come from
 * OooO00o.OooO00o_2.OooO0OO. Any failure while reading or parsing is logged, and startup continues
 * with whatever strings were added before it.
 */
package rm.aa.adremover;

import OooOO0.OooO00o_2;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.vallelia.downloader.MainApplication;
import org.json.JSONArray;

public class RMApplication extends MainApplication
{
    @Override
    public final void onCreate()
    {
        super.onCreate();
        OooO00o_2 rMHelper = OooO00o_2.OooO00o();

        try{
            InputStream inputStream = getAssets().open(OooO00o.OooO00o_2.OooO0OO("", ""));
            StringBuffer result = new StringBuffer();
            if (inputStream != null){
                InputStreamReader reader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(reader);
                String codes;
                // Lines are joined with no separator, so the asset is decoded as one continuous
                // string.
                while ((codes = bufferedReader.readLine()) != null){
                    result.append(codes);
                }
                inputStream.close();
            }
            // An empty asset adds nothing. Only a nonempty result is decoded and parsed as a JSON
            // array of strings.
            if (!TextUtils.isEmpty(result.toString())){
                String decodeJson = OooO00o.OooO00o_2.OooO0OO(result.toString(),
                        OooO00o.OooO00o_2.OooO0OO("", ""));
                JSONArray ruleJson = new JSONArray(decodeJson);
                for (int i = 0; i < ruleJson.length(); i ++) {
                    rMHelper.OooO00o.add(ruleJson.getString(i));
                }
            }
        } catch (Exception e){
            Log.w(OooO00o.OooO00o_2.OooO0OO("", ""), OooO00o.OooO00o_2.OooO0OO("", "")+ e);
            e.printStackTrace();
        }

        // Registered even when loading failed, because the catch block does not return.
        registerActivityLifecycleCallbacks(new OooO.OooO00o_2());
    }
}
