/*
 * Shows the module catalogue as a vertical list in which each row is one module type, with an
 * icon, its name and a grid of that type's book modules. The presenter hands data to loadData,
 * which replaces mData and redraws the list. MyAdapter builds each row and gives its grid a
 * GridAdapter over that row's bookModuleList. Tapping a grid cell stores the row's module list in
 * a Constant field chosen by typeId, then opens BookListNewActivity with the type and the tapped
 * module's id.
 */
package club.bravevex.lovebook.page.category.allModule;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.configer.Constant;
import club.bravevex.lovebook.dto.BookModuleListBean;
import club.bravevex.lovebook.dto.ModuleDto;
import club.bravevex.lovebook.page.bookList.BookListNewActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@ContentView(layoutId = R.layout.fragment_allmodule)
@Presenter(AllModuleFragmentPresenter.class)
public class AllModuleFragment extends BaseMVPFragment<IAllModuleFragment.Presenter> implements IAllModuleFragment.View {
    /**
     * Starts empty, so getItemCount returns 0 before the first loadData. It is replaced as a whole
     * rather than edited.
     */
    private List<ModuleDto.Data.ListBean> mData = new ArrayList<>();
    private MyAdapter adapter;

    @BindView(R.id.allModuleRv)
    RecyclerView allModuleRv;

    @Override
    protected void onInitViews() {
        super.onInitViews();
        allModuleRv.setLayoutManager(new LinearLayoutManager(mActivity));
        allModuleRv.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, R.drawable.divider_white));
        adapter = new MyAdapter();
        allModuleRv.setAdapter(adapter);
    }

    @Override
    public void loadData(@NotNull ModuleDto.Data data) {
        // The list is taken from the response as it comes, and notifyDataSetChanged rebinds every
        // row because no narrower change range is known.
        mData = data.list;
        adapter.notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.gridView)
        MyGridView gridView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyHolder> {
        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_module_item, parent, false);
            return new MyHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
            // typeId "1" gets the parent icon; any other value, including "2" and null, falls back
            // to the student icon.
            if ("1".equals(mData.get(position).typeId)) {
                holder.icon.setImageResource(R.mipmap.parent_part_icon);
            } else {
                holder.icon.setImageResource(R.mipmap.student_part_icon);
            }
            holder.title.setText(mData.get(position).typeName);
            // Each bind gives the grid a new GridAdapter over this row's modules, so a recycled
            // holder never keeps the previous row's cells.
            holder.gridView.setAdapter(new GridAdapter(mData.get(position).bookModuleList));
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    // position is the row captured at bind time, and a missing or empty module
                    // list makes the tap do nothing.
                    if (mData.get(position).bookModuleList == null || mData.get(position).bookModuleList.size() <= 0) {
                        return;
                    }
                    // Only typeIds "2" and "1" publish the list to Constant, into the child and
                    // parent slots respectively; any other type opens the activity without
                    // updating either slot.
                    if(mData.get(position).typeId.equals("2")){
                        Constant.bookModuleListForChild = mData.get(position).bookModuleList;
                    }else if(mData.get(position).typeId.equals("1")){
                        Constant.bookModuleListForParent = mData.get(position).bookModuleList;
                    }
                    Intent intent = new Intent(mActivity, BookListNewActivity.class);
                    intent.putExtra("_typeId",mData.get(position).typeId);
                    // index is the tapped grid cell, so for cells [A, B, C] a tap on the second
                    // cell sends B's moduleId.
                    intent.putExtra("_moduleId", mData.get(position).bookModuleList.get(index).moduleId);
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    class GridAdapter extends BaseAdapter {
        private List<BookModuleListBean> list;

        public GridAdapter(List<BookModuleListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bean; the code here reads list directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new cell view from item_allmodule and fills its text and image
            // from the bean at position.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allmodule, null);
            TextView tv = itemView.findViewById(R.id.AllModuleContentTv);
            ImageView iv = itemView.findViewById(R.id.AllModuleContentIv);
            tv.setText(list.get(position).moduleName);
            // The image is loaded with the application context rather than the fragment's context.
            ImageLoader.loadImage(App.sApplicationContext, list.get(position).imgUrl, null, iv);
            return itemView;
        }
    }
}
