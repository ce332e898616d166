/*
 * Opens JavaFX open and save file dialogs that start in a fixed base folder on drive c, with an
 * optional subfolder, title and extension filters. Both dialog methods build the start folder the
 * same way and apply the lockPath check. Each turns a cancelled dialog into an Exception with a
 * Portuguese message instead of returning null. createExtensionFilters turns a
 * description-to-patterns map into the filter list those methods accept.
 */
package br.com.lanbemex.view;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.stage.FileChooser;
import javafx.stage.Window;

public class FileChooserProducer {

    /**
     * Ends with a separator, so pathHome is appended as a relative child: pathHome "docs" gives
     * the base folder plus docs.
     */
    private final String USER_HOME = "c:" + File.separatorChar + "SRVP" + File.separatorChar + "Venta y reservas de pasajes" + File.separatorChar;

    /**
     * isMultipleFiles is unboxed, so it must be non-null. A list is returned in both modes: a
     * single choice is wrapped in a new one-element list.
     */
    public List<File> openFile(Window parent, Boolean isMultipleFiles, List<FileChooser.ExtensionFilter> filters, String title, String pathHome, boolean lockPath) throws Exception {

        File path = new File(pathHome != null ? USER_HOME + pathHome : USER_HOME);
        // With lockPath, a start folder that is missing or not a folder aborts before any dialog
        // opens. Without it, the missing folder still goes to setInitialDirectory.
        if (lockPath && !path.isDirectory()) {
            throw new Exception("Selecione diretorio que exista.");
        }

        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle(title != null ? title : "Abrir arquivo(s)");
        fileChooser.setInitialDirectory(path);

        if (filters != null) {
            fileChooser.getExtensionFilters().addAll(filters);
        }

        if (!isMultipleFiles) {
            File selectedFile = fileChooser.showOpenDialog(parent);
            if (selectedFile != null) {
                List<File> selectedFiles = new ArrayList<>();
                selectedFiles.add(selectedFile);
                return selectedFiles;
            }
            // A cancelled dialog (null result) becomes an exception, which WindowAlertMessage
            // shows as a warning alert.
            throw new Exception("Selecione um arquivo!");
        }

        List<File> selectedFiles = fileChooser.showOpenMultipleDialog(parent);
        if (selectedFiles != null) {
            return selectedFiles;
        }

        throw new Exception("Selecione o(s) arquivo(s)!");
    }

    public File saveFile(Window parent, List<FileChooser.ExtensionFilter> filters, String title, String pathHome, boolean lockPath) throws Exception {

        File path = new File(pathHome != null ? USER_HOME + pathHome : USER_HOME);
        // The same lockPath check as openFile.
        if (lockPath && !path.isDirectory()) {
            throw new Exception("Selecione diretorio que exista.");
        }

        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle(title != null ? title : "Salvar arquivo");
        fileChooser.setInitialDirectory(path);

        if (filters != null) {
            fileChooser.getExtensionFilters().addAll(filters);
        }

        File selectedFile = fileChooser.showSaveDialog(parent);

        if (selectedFile != null) {
            return selectedFile;
        }

        throw new Exception("Arquivo não salvo!");

    }

    public List<FileChooser.ExtensionFilter> createExtensionFilters(Map<String, List<String>> filters) {

        // A null map gives null, which openFile and saveFile read as no filters. Each entry
        // becomes one filter with the key as description and the list as patterns, e.g. Texto to
        // [*.txt].
        if (filters == null) {
            return null;
        }
        List<FileChooser.ExtensionFilter> toReturn = new ArrayList<>();

        for (Map.Entry<String, List<String>> item : filters.entrySet()) {
            toReturn.add(new FileChooser.ExtensionFilter(item.getKey(), item.getValue()));
        }

        return toReturn;
    }

}
