/*
 * Defines the app's Room database over nine entity tables and hands out one shared instance. The
 * first call to invoke stores the context and builds the database. When Room creates the file for
 * the first time, the creation callback fills the symbol category tables with fixed rows and then
 * replays SQL statements read line by line from three asset files. Data access goes through the
 * three DAO getters.
 */
package app.rentezo.alias.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import app.rentezo.alias.data.db.daos.GamerNameDao
import app.rentezo.alias.data.db.daos.SymbolDao
import app.rentezo.alias.data.db.daos.UserDao
import app.rentezo.alias.data.models.*

import java.io.IOException

@Database(
    entities = [FavouriteName::class, StartEndSymbol::class, AnonymosUser::class, UserGoogleData::class,
        MiddleSymbol::class, CategorySymbol::class, CategoryMiddleSymbol::class, CategoryStarEnd::class, Symbol::class],
    version = 2,
)

abstract class AppDataBase:RoomDatabase(){

    companion object{
        /**
         * Volatile so that a thread skipping the lock still sees an instance fully published by
         * another thread.
         */
        @Volatile
        private var instance:AppDataBase? = null
        private val LOCK = Any()
        private var appContext: Context? = null
        /**
         * Double-checked locking: the unlocked read serves the common case, and the second null
         * check inside the lock stops two threads that raced past the first check from each
         * building a database.
         */
        operator fun invoke(context: Context) = instance

        ?: synchronized(LOCK){
            // Assigned before building because the creation callback reads its assets through this
            // stored context rather than receiving one.
            appContext = context
            instance ?:buildDatabase(context).also {
                instance = it
            }
        }
        //CallBack
        private val CREATECALLBACK = object:RoomDatabase.Callback(){
            // Room calls this only when the database file is first created, not on later opens, so
            // changing the seed data has no effect on an existing database.
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                 val startEnd= appContext?.assets?.open("start_end_symbols_categorized.sql")?.bufferedReader()
                 val symbols = appContext?.assets?.open("symbols.sql")?.bufferedReader()
                val frMiddle = appContext?.assets?.open("free_fire_middle.sql")?.bufferedReader()


                //Category Symb
                db.execSQL("INSERT INTO start_symbols_categories VALUES (1,'\u16d8','Runic', 1)")
                db.execSQL("INSERT INTO start_symbols_categories VALUES (2,'ळ','Devanagari', 1)")
                db.execSQL("INSERT INTO start_symbols_categories VALUES (3,'𐌴','Gothic', 0)")
                db.execSQL("INSERT INTO start_symbols_categories VALUES (4,'\u2f56','Kangxi Radicals',0)")
                db.execSQL("INSERT INTO start_symbols_categories VALUES (5,'カ','Katakana',0)")
                db.execSQL("INSERT INTO start_symbols_categories VALUES (6,'\u0f04','Tibetan',0)")
                //Category SymbM
                db.execSQL("INSERT INTO middle_symbol_categories VALUES (1,'Free fire')")
                db.execSQL("INSERT INTO middle_symbol_categories VALUES (2,'Guns')")
                db.execSQL("INSERT INTO middle_symbol_categories VALUES (3,'Other')")
                //Category su_StartEnd, start, end, both.
                db.execSQL("INSERT INTO 'start_and_end_symbols_categories' VALUES (1,'✪',1)")
                db.execSQL("INSERT INTO 'start_and_end_symbols_categories' VALUES (2,'😀',1)")
                db.execSQL("INSERT INTO 'start_and_end_symbols_categories' VALUES (3,'β',1)")
                db.execSQL("INSERT INTO 'start_and_end_symbols_categories' VALUES (4,'٩(^‿^)۶',2)")
                db.execSQL("INSERT INTO 'start_and_end_symbols_categories' VALUES (5,'↑',1)")
                db.execSQL("INSERT INTO 'start_and_end_symbols_categories' VALUES (6,'Ⓐ',1)")
                // Each line is run as one statement, so every line must hold exactly one complete
                // SQL statement; blank lines are skipped only for the first file. use closes each
                // reader even when execution throws.
                try {
                    startEnd?.use {
                        it.forEachLine{ sentence ->
                            if(sentence.isNotBlank())
                            db.execSQL(sentence)
                        }
                    }
                    symbols?.use {
                        it.forEachLine { sentence ->
                            db.execSQL(sentence)
                        }
                    }
                    frMiddle?.use {
                        it.forEachLine { sentence ->
                            db.execSQL(sentence)
                        }
                    }
                }catch (e: IOException){
                    e.printStackTrace()
                }

            }


        }
        //End CallBack

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
            context.applicationContext,
            AppDataBase::class.java,
            "app_db.db"
        )
            .addCallback(CREATECALLBACK)
            .build()
        fun getStringResourceCategoryName():List<String>{
            val mutableList = mutableListOf<String>()
            return mutableList
        }
    }

    //Dao
    abstract fun getGamerNameDao(): GamerNameDao
    abstract fun getUserDao(): UserDao
    abstract fun getSymbolsDao(): SymbolDao




}
