/*
 * Turns a name into a stylized one by replacing each character with a random option read from an
 * asset text file. One shared instance is created through invoke, which stores the application
 * context. For each character, generateName opens the file, getSymbolArray finds the matching
 * line, and getRandomSymbol picks one of that line's comma-separated options. Characters with no
 * matching line stay unchanged.
 */
package app.rentezo.alias.domain.core

import android.content.Context
import java.io.BufferedReader
import java.io.IOException

class GamerNameGenerator {

    private var appContext: Context? = null

    companion object {
        @Volatile
        private var instance: GamerNameGenerator? = null
        private val LOCK = Any()

        /**
         * Double-checked locking; once the instance exists, the context passed on later calls is
         * ignored.
         */
        operator fun invoke(context: Context) =
            instance ?: synchronized(LOCK) {
                instance ?: GamerNameGenerator().also {
                    instance = it
                    it.appContext = context.applicationContext
                }
            }
    }

    fun generateName(name: String): String{
        val symbolsList: MutableList<String> = mutableListOf()
        for (i in name.indices){
            val symbol = name[i].toString()
            // The asset is reopened for every character, so each lookup reads from the file's
            // first line.
            val symbolFromDb = getSymbolArray(symbol, getFileFromAssets())
            val symbolRandomChoice = getRandomSymbol(symbolFromDb)
            symbolsList.add(symbolRandomChoice)
        }
        var gamerName = ""
        for (el in symbolsList){
            gamerName += el
        }
        return gamerName
    }

    private fun getFileFromAssets(): BufferedReader? {
        return appContext?.assets?.open("caracter_db.txt")?.bufferedReader()
    }

    private fun getSymbolArray(symbol: String, reader: BufferedReader?): String{
        var listResult = ""
        try {
            // The last line whose part before "-" contains the lowercased character wins; a space
            // skips the file and uses fixed options.
            reader?.forEachLine { s ->
                if (symbol == " ")
                    listResult = "none - __, •, _"
                else
                    if (s.substringBefore("-").contains(symbol.lowercase()))
                        listResult = s
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // With no matching line or no readable file, the character itself is returned, and
        // getRandomSymbol passes it through because its length is 1.
        if (listResult.isEmpty())
            listResult = symbol
        return listResult
    }

    private fun getRandomSymbol(symbolOptions: String): String {
        return if (symbolOptions.length > 1){
            // Takes the text after the first "-": "a - @, 4" gives " @, 4", which is split and
            // trimmed into "@" and "4".
            val listOption = symbolOptions.split("-")[1]
            val listResult: MutableList<String> = mutableListOf()
            listOption.split(",").forEach { listResult.add(it.trim()) }
            listResult.random()
        }
        else
            symbolOptions
    }

}
