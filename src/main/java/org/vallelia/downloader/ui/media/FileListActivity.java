/*
 * Lists the files of one folder, opens or plays a tapped file, and deletes a file once the user
 * confirms. getUri takes the folder from the launching Intent, and observeFiles reads it off the
 * main thread and submits the result to FileItemAdapter, whose row clicks call back into
 * onItemClicked and onItemRemoved. Loading starts in onStart, and onStop drops every pending load
 * or delete through the shared disposables. Removal is a three-step hand-off: onItemRemoved stores
 * the target in deleteFile, showDeleteDialog asks for confirmation, and deleteFile removes the
 * file and reloads the list.
 */
package org.vallelia.downloader.ui.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.utils.FireBasePostUtils;
import org.vallelia.downloader.core.utils.Utils;
import org.vallelia.downloader.databinding.ActivityFileListBinding;
import org.vallelia.downloader.ui.DeleteDialog;
import org.vallelia.downloader.ui.base.BaseLightActivity;

public class FileListActivity extends BaseLightActivity implements FileItemAdapter.ClickListener {
    public static final String TAG = "FileListActivity";

    private ActivityFileListBinding binding;
    public static final String TAG_URI = "uri";
    public static final String TAG_NAME = "file_name";
    /**
     * Holds the load and delete subscriptions. clear in onStop disposes them but leaves the
     * container usable for the next onStart.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private FileItemAdapter mAdapter;
    private static final String TAG_DELETE_DIALOG = "delete_dialog";
    private DeleteDialog deleteDialog;
    private static final String DELETE_FILE = "delete_file";
    /**
     * Set by onItemRemoved, read on a worker thread by deleteFile, and reset to null once the
     * delete has finished.
     */
    private File deleteFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_file_list);
        mAdapter = new FileItemAdapter(this);

        // Returning true lets a changed row animate in its existing holder instead of cross-fading
        // against a second holder.
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.fileList.setLayoutManager(layoutManager);
        binding.fileList.setItemAnimator(defaultItemAnimator);
        binding.fileList.setEmptyView(binding.emptyView);
        binding.fileList.setAdapter(mAdapter);

        binding.toolbar.setTitle(getName());

        binding.toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, so files added or removed while the screen was hidden show up
        // when it returns.
        observeFiles();
    }

    public void onStop() {
        super.onStop();
        disposables.clear();
    }

    private void observeFiles() {
        final Disposable subscribe = Single.create(new SingleOnSubscribe<List<File>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<File>> emitter) throws Exception {
                if (!emitter.isDisposed()) {
                    new Thread(() -> {
                        // Lists the path part of the Uri that getUri returns.
                        List<File> files = FileUtils.listFilesInDir(getUri().getPath());
                        // If onStop has cleared the subscription by the time the listing is ready,
                        // the result is dropped instead of being delivered.
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(files);
                        }
                    }).start();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    mAdapter.submitList(files);
                }, throwable -> {

                });
        disposables.add(subscribe);
    }

    /**
     * Sources are tried in order: the Intent's data, then a non-empty EXTRA_TEXT parsed as a Uri,
     * then the TAG_URI parcelable extra, which is null if none was sent.
     */
    private Uri getUri() {
        final Intent intent = getIntent();
        if (intent.getData() != null) {
            return intent.getData();
        }
        if (!TextUtils.isEmpty(intent.getStringExtra(Intent.EXTRA_TEXT))){
            return Uri.parse(intent.getStringExtra(Intent.EXTRA_TEXT));
        }
        return intent.getParcelableExtra(TAG_URI);
    }

    private String getName() {
        return getIntent().getStringExtra(TAG_NAME);
    }

    @Override
    public void onItemClicked(File file) {
        // Videos stay in the app. The extra keys media_uri and media_name are the ones
        // PlayerActivity reads back.
        if (TextUtils.equals(FileTypeUtils.getFileType(FileListActivity.this,file.getName()),FileTypeUtils.VIDEO)){
            Intent intent = new Intent(FileListActivity.this,PlayerActivity.class);
            intent.putExtra("media_uri",file.getPath());
            intent.putExtra("media_name",file.getName());
            startActivity(intent);
        }else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(file);
                Uri itemUri;
                // File-system paths go through FileProvider under the authority of the package
                // name plus .provider. The receiving app then gets a content Uri it can open with
                // the read grant added below.
                if (Utils.isFileSystemPath(uri)){
                    itemUri = FileProvider.getUriForFile(FileListActivity.this,
                            this.getPackageName() + ".provider",
                            new File(uri.getPath()));
                }else {
                    itemUri = uri;
                }
                intent.setDataAndType(itemUri, FileUtils.getMimeType(file.getPath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getApplication().getString(R.string.open_using)));
            } catch (Exception e) {
                Log.e(TAG, "onItemClicked: "+e.getMessage() );
            }
        }
    }

    @Override
    public void onItemRemoved(File file) {
        this.deleteFile = file;
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        final FragmentManager supportFragmentManager = getSupportFragmentManager();

        // A second dialog is not created while one with this tag is already attached, for example
        // after a quick double tap.
        if (supportFragmentManager.findFragmentByTag(TAG_DELETE_DIALOG) == null) {
            deleteDialog = DeleteDialog.newInstance(true);
            deleteDialog.setClickListener(new DeleteDialog.ClickListener() {
                @Override
                public void onItemDeleteClicked() {
                    deleteFile();
                }

                @Override
                public void onItemClearClicked() {}
            });
            deleteDialog.show(supportFragmentManager, TAG_DELETE_DIALOG);
        }

    }

    private void deleteFile() {
        final Disposable subscribe = Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Boolean> emitter) throws Exception {
                if (!emitter.isDisposed()) {
                    new Thread(() -> {
                        // The event post and the delete both run on this worker thread, and
                        // success is emitted with true once FileUtils.delete returns.
                        FireBasePostUtils.onEvent(FileListActivity.this, "delete_source_file");
                        FileUtils.delete(deleteFile);
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(true);
                        }
                    }).start();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // dismissAllowingStateLoss avoids the exception a plain dismiss throws
                        // after the activity state has been saved. The list is then reloaded so
                        // the deleted row disappears.
                        deleteDialog.dismissAllowingStateLoss();
                        deleteFile = null;
                        observeFiles();
                    }
                }, throwable -> {

                });
        disposables.add(subscribe);
    }
}
