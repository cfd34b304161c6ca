/*
 * Provides a drop-down panel that lists ActType or ActTimeType entries in a RecyclerView and
 * reports the tapped entry to a DropDownMenu. A Builder collects the context, data, menu and menu
 * position. build() creates the view and copies those fields in through copyFromBuidler, which
 * then inflates the layout. Each tap marks its row as selected and calls closeMenu with the panel
 * position and a {code, name} pair; notify swaps in a new list.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.ActTimeType;
import club.bravevex.lovebook.dto.ActType;
import club.bravevex.lovebook.utils.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class TypeViewSelecter<T> extends LinearLayout {

    private Context mContext;
    private List<T> mData;
    private DropDownMenu mDropDownMenu;
    /**
     * Index of this panel within the DropDownMenu, passed back on every closeMenu call.
     */
    private int mPosition;
    private RecyclerView mTypeRecyler;
    private TypeAdapter mAdapter;

    public TypeViewSelecter(Context context) {
        super(context);
    }

    /**
     * Must run once before the view is used; the plain constructor leaves every field unset and
     * inflates nothing.
     */
    public void copyFromBuidler(Builder builder) {
        mContext = builder.bContext;
        mData = builder.bData;
        mDropDownMenu = builder.bDropDownMenu;
        mPosition = builder.bPosition;

        init();
    }

    private void init(){
        // Inflates the layout directly into this LinearLayout, since attachToRoot is true.
        LayoutInflater.from(mContext).inflate(R.layout.selecter_view_type,this,true);
        mTypeRecyler = findViewById(R.id.typeRecyler);
        mTypeRecyler.setLayoutManager(new LinearLayoutManager(mContext));
        mTypeRecyler.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.HORIZONTAL,
                R.drawable.divider_mileage));

        // A null list becomes empty, so getItemCount returns 0.
        if (mData == null){
            mData = new ArrayList<>();
        }
        // The adapter is created and attached only when a menu was supplied, because row clicks
        // call into the menu.
        if (mDropDownMenu != null){
            mAdapter = new TypeAdapter();
            mTypeRecyler.setAdapter(mAdapter);
        }

    }

    /**
     * Null is treated as an empty list; the selected index curSelect is kept, not reset.
     */
    public void notify(List<T> newData){
        if (newData == null){
            newData = new ArrayList<>();
        }
        mData = newData;
        mAdapter.notifyDataSetChanged();
    }

    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.Holder>{

        /**
         * Index of the row shown as selected; it starts at 0, so the first row looks selected
         * before any tap.
         */
        private int curSelect = 0;

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.type_item,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Items of any other type keep an empty code and name and show as a blank row.
            String code = "";
            String name = "";

            if (mData.get(position) instanceof ActType){
                ActType type = (ActType) mData.get(position);
                code = type.getCode();
                name = type.getTypeName();
            }else if (mData.get(position) instanceof ActTimeType){
                ActTimeType type = (ActTimeType) mData.get(position);
                code = type.getCode();
                name = type.getTimeTypeName();
            }

            holder.content.setText(name);
            if (position == curSelect){
                holder.content.setSelected(true);
            }else {
                holder.content.setSelected(false);
            }

            // Captured at each bind, so the click reports the values of this row.
            final String[] condition = {code,name};

            holder.content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    curSelect = position;
                    // A full rebind clears the selected state of the old row and sets it on the
                    // new one.
                    notifyDataSetChanged();
                    mDropDownMenu.closeMenu(mPosition,condition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }


        class Holder extends RecyclerView.ViewHolder{
            TextView content;
            public Holder(View itemView) {
                super(itemView);
                content = itemView.findViewById(R.id.content);
            }
        }
    }

    /**
     * The setters return the raw Builder type, so chaining calls drops the type parameter.
     */
    public static class Builder<T>{
        List<T> bData;
        DropDownMenu bDropDownMenu;
        int bPosition;
        Context bContext;

        public Builder(Context context){
            bContext = context;
        }

        public Builder setData(List<T> data){
            bData = data;
            return this;
        }

        public Builder setDropMenu(DropDownMenu dropDownMenu){
            bDropDownMenu = dropDownMenu;
            return this;
        }

        public Builder setPosition(int position){
            bPosition = position;
            return this;
        }

        /**
         * Constructs the view and then copies the collected fields, which triggers inflation and
         * adapter setup.
         */
        public TypeViewSelecter build(){
            TypeViewSelecter<T> typeViewSelecter = new TypeViewSelecter<>(bContext);
            typeViewSelecter.copyFromBuidler(this);
            return typeViewSelecter;
        }
    }
}
