package services;

import android.app.Activity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;

/**
 * Stores one HashMap as a serialized Java object in a single file inside the given folder,
 * replacing the whole content on each write.
 */
public class GestionFichiers {

    // File l'objet qui permet la création/suppression d'un fichier
    private File fichier;
    private String emplacement;
    private String type;
    private FileWriter fstream;
    private BufferedWriter out;
    private Scanner scanner;
    private DocumentBuilder docBuilder;
    private boolean vide;
    private boolean exist;
    private boolean fichierExiste;
    private Activity activity;

    /**
     * Creates the folder and any missing parents. The file itself is only created on the first
     * write.
     */
    public GestionFichiers(String dossier, String nomFichier, Activity activity) {
        // On défini le context
        this.activity = activity;
        // On défini un flag d'existance du fichier à vrai
        this.exist = true;
        // On instancie un nouvel objet File en lui donnant le chemin du dossier
        fichier = new File(dossier);
        // On vérifie que le dossier (et du même coup le fichier) n'existe pas
        if (!fichier.exists()){
            // On créé l'ensemble des dossiers pour l'arboréssence
            fichier.mkdirs();
        }
        // On instancie un nouvel objet File en lui donnant le chemin du fichier
        fichier = new File(dossier + "/" + nomFichier);

    }

    /**
     * Always true here: only the constructor sets this flag.
     */
    public boolean getExistance(){
        return this.exist;
    }

    /**
     * Write errors are printed and swallowed, so the caller gets no failure signal.
     */
    public void modifierFichier(HashMap data){
        // On instancie le flot en écriture, fermé aussi quand l'écriture échoue
        try (ObjectOutputStream flotEcriture = new ObjectOutputStream(new FileOutputStream(fichier))) {

            // On écrit les données dans le fichier
            flotEcriture.writeObject(data);

            // On ferme le flot (et donc on enregistre les données dans le fichier)
            flotEcriture.close();
        } catch (FileNotFoundException e) {
            System.out.println("Erreur1 :" + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("Erreur2 :" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. Yields an empty map when the file is missing or unreadable, or holds an
     * object whose class name lacks "HashMap".
     */
    public HashMap lireFichier() {
        HashMap data = new HashMap();
        // On instancie le flot, fermé aussi quand la lecture échoue
        try (ObjectInputStream flotlecture = new ObjectInputStream(new FileInputStream(this.fichier))) {

            Object read = flotlecture.readObject();
            if(read.getClass().toString().contains("HashMap")){
                data = (HashMap) read;
            }

            // On ferme le flot
            flotlecture.close();
        } catch (Exception e) {
            System.out.println(" erreur lecture fichier :" + e.toString());
        }
        return data;
    }

    /**
     * The result of delete is not checked. After a delete, the next read returns an empty map.
     */
    public void removeFile(){
        fichier.delete();
    }

}
