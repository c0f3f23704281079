/*
 * Receives OpenFeint score results and hands them to a thread waiting on a CountDownLatch. Each
 * callback either appends to the caller's list or records an error, then counts the latch down
 * once. The waiting thread can then read isSuccessful and getError after await returns.
 */
package com.solrania.shakytower.scenario.utils;

import com.solrania.core.pair.TaggedValue;
import com.openfeint.api.resource.Score;
import com.openfeint.api.resource.GetScoresCB;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

final class ScoreFetchCallback extends GetScoresCB {
    private boolean success;

    private String error = "";

    private CountDownLatch latch;

    private ArrayList<TaggedValue> results;

    private int limit;

    public ScoreFetchCallback(CountDownLatch countDownLatch, int scoresToFetch, ArrayList<TaggedValue> results) {
        this.latch = countDownLatch;
        this.results = results;
        this.limit = scoresToFetch;
    }

    @Override
    public final void onSuccess(List<Score> scores) {
        if (scores != null) {
            int count = scores.size();
            // At most 50 scores are copied, whatever the size of the list.
            for (int i = 0; i < Math.min(count, 50); i++) {
                Score score = scores.get(i);
                int offset = score.displayText.indexOf(" ");
                // The name is the display text after its first space, so "7 abc" gives "abc". Text
                // with no space is kept whole, since indexOf returns −1 and substring then starts
                // at 0.
                String name = score.displayText.substring(offset + 1);
                // The score value is cast to int.
                TaggedValue history = new TaggedValue(score.user.a,
                        (int) score.score, name);
                this.results.add(history);
            }

            this.success = true;
        } else {
            this.success = false;
            // A null list counts as a failure with a generic message, and the latch is still
            // released below.
            this.error = "Unknown error.";
        }

        latch.countDown();
    }

    @Override
    public final void onFailure(String exceptionMessage) {
        super.onFailure(exceptionMessage);
        this.success = false;
        this.error = exceptionMessage;
        this.latch.countDown();
    }

    /**
     * @return the success
     */
    public final boolean isSuccessful() {
        return this.success;
    }

    /**
     * @return the error
     */
    public final String getError() {
        return this.error;
    }
}
