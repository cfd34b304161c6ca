package club.bravevex.lovebook.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.bookList.BookListNewActivity;
import club.bravevex.lovebook.page.category.ModuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** C4: the all-modules category page lists each part's modules; a module opens its book list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void allModulesOpenModuleBookList() throws Exception {
        Host host = new Host(new File("target/screens/category"));
        Activity a = host.start(new Intent(app, ModuleActivity.class).putExtra(ModuleActivity.TYPE_ID, ModuleActivity.ALL_MOUDLE));
        host.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.allModuleRv)).getAdapter().getItemCount() == 3, Host.PATIENCE);
        assertEquals(app.getString(R.string.allModule), ((TextView) a.findViewById(R.id.tvCenterTitle)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.allModuleRv);
        assertEquals(3, rv.getAdapter().getItemCount());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        AdapterView<?> grid = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridView);
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookListNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("_typeId"));
        assertEquals("2", next.getStringExtra("_moduleId"));
    }
}
