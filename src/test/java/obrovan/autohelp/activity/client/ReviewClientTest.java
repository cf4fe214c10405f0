/*
 * Checks a car service's reviews as a client sees them. Two other clients seed reviews through the
 * backend, the service's profile shows their count, and its reviews row opens
 * ReviewClientActivity, which lists the newest first. Sending a review puts it on top and clears
 * the input, while the backend appends it after the older ones. Empty text and a guest session are
 * refused with toasts and nothing is stored.
 */
package obrovan.autohelp.activity.client;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import obrovan.autohelp.R;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;

/** A business's reviews, newest first, and a new review from the signed-in client. */
public class ReviewClientTest extends ClientScreenBase {

    /**
     * Registers a car service with the backend and returns its id; each test passes its own phone,
     * so each gets its own service.
     */
    private static String carService(String phone) throws Exception {
        return form("/api/register/autoservice", "name", "Ерлан", "organization_name", "Мастер Авто",
                "region_id", "1", "city_id", "1", "address", "ул. Ленина 5", "latitude", "51.1", "longitude", "71.4",
                "specializations", "1,2,0.", "telephone", phone, "password", "secret1").getString("id");
    }

    /** The texts of the review row at position, once the list shows count rows. */
    private static List<String> row(RecyclerView rv, int count, int position) {
        // Waits for both the adapter count and the laid-out children, because rows are read by
        // child index, not by adapter position.
        await(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return texts(rv.getChildAt(position));
    }

    @Test
    public void reviewsNewestFirstAndANewOne() throws Exception {
        String id = carService("+77040000001");
        // The reviewer's client id comes from a registration made inline, so each review has its
        // own author.
        form("/api/review", "description", "Первый отзыв", "client_id", form("/api/register/client", "name", "Асель",
                "telephone", "+77040000101", "password", "secret").getString("id"), "autoservice_id", id);
        form("/api/review", "description", "Второй отзыв", "client_id", form("/api/register/client", "name", "Марат",
                "telephone", "+77040000102", "password", "secret").getString("id"), "autoservice_id", id);
        signInClient("+77040000103");
        ShowOneCarServiceClientActivity service = Robolectric.buildActivity(ShowOneCarServiceClientActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowOneCarServiceClientActivity.class)
                        .putExtra(Const.serviceID, id)).setup().get();
        // The count text shows that both reviews have loaded before the list is opened.
        await(() -> service.tvReviewsCount.getText().toString().equals("Отзывы: 2"));
        click(service.llReviews);
        ReviewClientActivity review = next(service, ReviewClientActivity.class).get();
        // Марат wrote the second review, so his name at position 0 shows the newest first; a row's
        // first text is the author and its second the review.
        assertEquals("Марат", row(review.recyclerView, 2, 0).get(0));
        assertEquals("Первый отзыв", row(review.recyclerView, 2, 1).get(1));

        review.userReview.setText("Быстро и недорого");
        click(review.ivSendUserReview);
        // The new review is the third and comes first, under the signed-in client's name.
        assertEquals(List.of("Айдар", "Быстро и недорого"), row(review.recyclerView, 3, 0));
        assertEquals("", review.userReview.getText().toString());
        JSONArray stored = backend.user("autoservice", "+77040000001").getJSONArray("review");
        // The backend keeps reviews in the order they were added, so the new review is at index 2
        // there while the screen shows it at 0.
        assertEquals("Быстро и недорого", stored.getJSONObject(2).getString("description"));
    }

    @Test
    public void emptyOrGuestReviewIsNotSent() throws Exception {
        String id = carService("+77040000002");
        signInClient("+77040000104");
        ReviewClientActivity review = Robolectric.buildActivity(ReviewClientActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReviewClientActivity.class)
                        .putExtra(Const.serviceID, id).putExtra(Const.serviceType, "Автосервис")).setup().get();
        // The screen is opened directly with the service extras, and waiting for the refresh to
        // stop keeps the load from overlapping the taps.
        await(() -> !review.swipeRefreshLayout.isRefreshing());
        click(review.ivSendUserReview);
        assertEquals(review.getString(R.string.review_is_empty), lastToast());
        // Setting occupation to default and clearing the token type turn the session into a
        // guest's, which is refused even with text entered.
        prefs("occupation", "default", "tokenType", "");
        review.userReview.setText("Отзыв гостя");
        click(review.ivSendUserReview);
        assertEquals(review.getString(R.string.need_registration), lastToast());
        assertEquals(0, backend.user("autoservice", "+77040000002").getJSONArray("review").length());
    }
}
