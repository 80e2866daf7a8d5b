package app.recipedetail;

import android.util.Log;

import com.google.firebase.firestore.U_2;
import com.google.firebase.firestore.i_2;

import com.selratra.pakistanirecipes.models.Count;

/**
 * Adds one to a single shard's count inside a Firestore transaction, so concurrent increments of
 * the same shard are not lost. Firestore may run this body more than once under contention, and
 * each run posts its own refresh.
 */
class CountIncrementTransaction implements U_2.a_2{

    final RecipeDetailFragment fragment;

    final i_2 countRef;
    final String action;

    CountIncrementTransaction(RecipeDetailFragment fragment, i_2 countRef, String action) {
        this.fragment = fragment;
        this.countRef = countRef;
        this.action = action;
    }

    @Override
    public Void a(U_2 transaction){

        // Any exception is logged and swallowed. One thrown before the write leaves both the shard
        // and the view unchanged.
        try{
        Count countModel = (Count) transaction.b(countRef).i(Count.class);
        countModel.count = countModel.count + 1;
        transaction.d(countRef, countModel);

            // Posted to the main thread, because views may only be changed there.
            fragment.n().runOnUiThread(new CountRefreshRunnable(this));
        Log.e("done","done");
        }catch (Exception e){
            Log.e("Exception",e.toString());
        }


        return null;
    }



}
