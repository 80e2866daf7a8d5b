/*
 * Runs on the UI thread after a shard increment; passing -1 makes updateCountView add one to that
 * action's shown count.
 */
package app.recipedetail;

class CountRefreshRunnable implements Runnable {

    final CountIncrementTransaction transaction;

    CountRefreshRunnable(CountIncrementTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void run() {
        transaction.fragment.updateCountView(transaction.action, -1);
    }
}
