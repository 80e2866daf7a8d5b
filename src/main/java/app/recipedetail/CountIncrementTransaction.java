/*
 * Runs inside a Firestore transaction: it reads one count shard, adds one to its count and writes
 * it back. It then asks the fragment's activity to run a CountRefreshRunnable, so the shown total
 * for the same action rises by one.
 */
package app.recipedetail;

import android.util.Log;

import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.DocumentReference;

import com.selratra.pakistanirecipes.models.Count;

class CountIncrementTransaction implements Transaction.Function<Void>{

    final RecipeDetailFragment fragment;

    final DocumentReference countRef;
    final String action;

    CountIncrementTransaction(RecipeDetailFragment fragment, DocumentReference countRef, String action) {
        this.fragment = fragment;
        this.countRef = countRef;
        this.action = action;
    }

    @Override
    public Void apply(Transaction transaction){

        try{
        // If the shard document does not exist, toObject gives null and the increment throws. The
        // catch logs the exception and no write is queued.
        Count countModel = transaction.get(countRef).toObject(Count.class);
        countModel.count = countModel.count + 1;
        transaction.set(countRef, countModel);

            fragment.getActivity().runOnUiThread(new CountRefreshRunnable(this));
        Log.e("done","done");
        }catch (Exception e){
            Log.e("Exception",e.toString());
        }


        return null;
    }



}
