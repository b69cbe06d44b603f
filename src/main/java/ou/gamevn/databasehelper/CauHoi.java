/*
 * Data holder with public fields, set one by one or through the six-argument constructor, which
 * stores sltb in soluongkt; MyLoaderAsynTask reads hinhanh as an image path.
 */
package ou.gamevn.databasehelper;

public class CauHoi {

	public int _id;
	public String dapan;
	public String kitu;
	public int soluongkt;
	public String theloai;
	public String hinhanh;

	public CauHoi() {
	}

	public CauHoi(int _id, String dapan, String kitu, int sltb,
			String theloai, String hinhanh) {
		this._id = _id;
		this.dapan = dapan;
		this.kitu = kitu;
		this.soluongkt = sltb;
		this.theloai = theloai;
		this.hinhanh = hinhanh;
	}
}
