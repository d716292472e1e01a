/*
 * Provides static lookups over the app's shared QuranApp.audioList, QuranApp.suraList and
 * QuranApp.database, plus lists passed in by callers. Each search scans linearly and returns the
 * first match. Some return 0 on a miss and others -1, so callers must know which convention
 * applies. The two database queries return juz, page, sura and aya in that order, falling back to
 * all ones when no row matches.
 */
package ir.garvalix.bayan.Utils;

import android.database.Cursor;

import ir.garvalix.bayan.QuranApp;
import ir.garvalix.bayan.model.AudioItem;
import ir.garvalix.bayan.model.Aya;
import ir.garvalix.bayan.model.SuraInfo;
import ir.garvalix.bayan.model.SuraInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QuranLookup{

	/**
	 * A miss returns 0, which looks the same as a match at the first entry;
	 * findSuraIndexOrNegative returns -1 instead.
	 */
	public static int findSuraIndex(int id){
		for(int i=0;i<QuranApp.audioList.size();i++){
			if(QuranApp.audioList.get(i).id==id)
				return i;
		}
		return 0;
	}

	/**
	 * Picks the first non-empty file name in the order 32, 40, 64, 128, 16, 192. For example,
	 * empty 32 and 40 with a set 64 gives 64. If every name is empty it still returns 32.
	 */
	public static int selectBitrate(AudioItem ai){
		int r=32;
		if(ai.fileName32.equals(""))
			if(!ai.fileName40.equals(""))
				r=40;
			else if(!ai.fileName64.equals(""))
				r=64;
			else if(!ai.fileName128.equals(""))
				r=128;
			else if(!ai.fileName16.equals(""))
				r=16;
			else if(!ai.fileName192.equals(""))
				r=192;

		return r;
	}

	public static int indexOfItemById(ArrayList<SuraInfo2> items, int id){
		for(int i=0;i<items.size();i++){
			if(items.get(i).id==id)
				return i;
		}

		return -1;
	}

	/**
	 * suraIndex must lie within ayaList, and matching uses each aya's number field rather than its
	 * position.
	 */
	public static int indexOfAyaNumber(ArrayList<ArrayList<Aya>> ayaList, int ayaNumber, int suraIndex){
		for(int j=0;j<ayaList.get(suraIndex).size();j++){
			if(ayaList.get(suraIndex).get(j).number==ayaNumber)
				return j;
		}
		return -1;
	}

	public static int indexOfSuffixMatch(List<String> items, String suffix){
		for(int i=0;i<items.size();i++){
			// Skips items where the suffix follows a newline and a space, e.g. suffix "abc"
			// matches "xabc" but not "x\n abc".
			if(items.get(i).endsWith(suffix)&&!items.get(i).endsWith("\n "+suffix))
				return i;
		}
		return -1;
	}

	/**
	 * Bitrates not listed fall back in the same order as selectBitrate, ending with a fixed name
	 * when every field is empty.
	 */
	public static String getValueByBitrate(AudioItem ai, int bitrate){
		return switch (bitrate){
			case 16 -> ai.fileName16;
			case 32 -> ai.fileName32;
			case 40 -> ai.fileName40;
			case 64 -> ai.fileName64;
			case 128 -> ai.fileName128;
			case 192 -> ai.fileName192;
			default -> !ai.fileName32.equals("") ? ai.fileName32
					: !ai.fileName40.equals("") ? ai.fileName40
					: !ai.fileName64.equals("") ? ai.fileName64
					: !ai.fileName128.equals("") ? ai.fileName128
					: !ai.fileName16.equals("") ? ai.fileName16
					: !ai.fileName192.equals("") ? ai.fileName192
					: "Parhizgar_48kbps";
		};
	}

	/**
	 * Builds a new list of sura ids in the reverse of QuranApp.suraList's order.
	 */
	public static ArrayList<Integer> getReversedIds(){
		ArrayList<Integer> list=new ArrayList<>();

		for(SuraInfo si:QuranApp.suraList)
			list.add(si.id);

		Collections.reverse(list);

		return list;
	}

	public static int[] queryPositionBySuraAya(int sura, int aya){
		Cursor cursor=QuranApp.database.rawQuery("SELECT juz,page,sura,aya FROM arabic_text WHERE sura="+sura+" AND aya="+aya+" LIMIT 1",null);
		cursor.moveToFirst();

		final int[] array=new int[4];
		// No matching row yields {1,1,1,1}, so an unknown sura and aya map to the first position
		// instead of failing.
		if(cursor.getCount()==0){
			array[0]=1;
			array[1]=1;
			array[2]=1;
			array[3]=1;
		}else{
			array[0]=cursor.getInt(0);
			array[1]=cursor.getInt(1);
			array[2]=cursor.getInt(2);
			array[3]=cursor.getInt(3);
		}
		cursor.close();
		return array;
	}

	public static int[] queryPositionByPage(int page){
		// Uses the same column order and all-ones fallback as queryPositionBySuraAya, but selects
		// by page only.
		Cursor cursor=QuranApp.database.rawQuery("SELECT juz,page,sura,aya FROM arabic_text WHERE page="+page+" LIMIT 1",null);
		cursor.moveToFirst();

		final int[] array=new int[4];
		if(cursor.getCount()==0){
			array[0]=1;
			array[1]=1;
			array[2]=1;
			array[3]=1;
		}else{
			array[0]=cursor.getInt(0);
			array[1]=cursor.getInt(1);
			array[2]=cursor.getInt(2);
			array[3]=cursor.getInt(3);
		}
		cursor.close();
		return array;
	}

	public static int findSuraIndexOrNegative(int id){
		for(int i=0;i<QuranApp.audioList.size();i++){
			if(QuranApp.audioList.get(i).id==id)
				return i;
		}
		return -1;
	}

	/**
	 * Matches on the id field, and a miss returns 0, just like a match at index 0.
	 */
	public static int indexOfAyaById(ArrayList<Aya> ayaList, int ayaId){
		for(int j=0;j<ayaList.size();j++){
			if(ayaList.get(j).id==ayaId)
				return j;
		}
		return 0;
	}

	/**
	 * Uses an exact equals match, and a miss returns 0, the same as a match at index 0.
	 */
	public static int indexOfExactString(List<String> items, String value){
		for(int i=0;i<items.size();i++){
			if(items.get(i).equals(value))
				return i;
		}
		return 0;
	}

}
