/*
 * Reads an uploaded multipart file, or each file inside an uploaded zip, into a byte array and
 * passes it to saveBytes. saveBytes Base64-encodes the bytes into a FileBean and posts it with
 * file metadata to the back end, then returns the saved record. Both entry points require a file
 * and a non-blank tenant code, and the tenant code also becomes the root path. saveFile answers
 * null when input is missing or reading fails; saveFiles answers a list that is empty or partial
 * in those cases.
 */
package cn.com.qj.bff.service.fm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.springframework.stereotype.Repository;
import org.springframework.web.multipart.MultipartFile;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.fm.FmFileDomainBean;
import cn.com.qj.bff.domain.fm.FmFileReDomainBean;

import com.yqbsoft.laser.service.suppercore.file.FileBean;
import com.yqbsoft.laser.service.tool.codec.Base64;
import com.yqbsoft.laser.service.tool.util.StringUtils;

/**
 * 文件服务:上传的文件经 fm.file.saveFile 保存
 */
@Repository
public class FileService extends SupperFacade {

	/** 压缩包中单个文件解压后的上限,同上传上限(spring-mvc.xml 的 maxUploadSize) */
	private static final int MAX_ENTRY_SIZE = 52428800;

	/**
	 * Reads the whole upload into memory with getBytes; an IOException is logged and becomes null,
	 * the same answer as a null file or a blank tenant.
	 */
	public FmFileReDomainBean saveFile(MultipartFile file, String tenantCode, String fileSort, FmFileDomainBean fmFileDomainBean) {
		if (null == file || StringUtils.isBlank(tenantCode)) {
			logger.error("FileService.saveFile", "param is null");
			return null;
		}
		try {
			return saveBytes(file.getBytes(), file.getOriginalFilename(), tenantCode, fileSort, fmFileDomainBean);
		} catch (IOException e) {
			logger.error("FileService.saveFile", "Exception", e);
			return null;
		}
	}

	/** 压缩包中的每个文件各存一份,文件名记在 fileRemark */
	public List<FmFileReDomainBean> saveFiles(MultipartFile file, String tenantCode, String fileSort, String channelCodeStr) {
		List<FmFileReDomainBean> list = new ArrayList<FmFileReDomainBean>();
		if (null == file || StringUtils.isBlank(tenantCode)) {
			logger.error("FileService.saveFiles", "param is null");
			return list;
		}
		// A non-blank channel code is appended to the sort, e.g. fileSort FILE_05 with channel
		// CH01 gives FILE_05CH01.
		String sort = StringUtils.isBlank(channelCodeStr) ? fileSort : fileSort + channelCodeStr;
		try {
			InputStream in = file.getInputStream();
			ZipInputStream zip = new ZipInputStream(in);
			try {
				ZipEntry entry;
				// getNextEntry closes the previous entry before moving on; directory entries carry
				// no data and are skipped.
				while (null != (entry = zip.getNextEntry())) {
					if (entry.isDirectory()) {
						continue;
					}
					// Keeps only the part after the last slash, so a/b/c.txt becomes c.txt; a name
					// with no slash is kept whole because lastIndexOf gives -1.
					String name = entry.getName().substring(entry.getName().lastIndexOf('/') + 1);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int len;
					// read returns -1 at the end of the current entry, not the archive, so this
					// loop copies exactly one entry.
					while ((len = zip.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						// Checked after each chunk of up to 4096 bytes. The IOException leaves the
						// outer loop, so entries already saved stay in the returned list and later
						// entries are never read.
						if (out.size() > MAX_ENTRY_SIZE) {
							throw new IOException("zip entry too large: " + name);
						}
					}
					FmFileDomainBean fmFileDomainBean = new FmFileDomainBean();
					fmFileDomainBean.setFileRemark(name);
					FmFileReDomainBean saved = saveBytes(out.toByteArray(), name, tenantCode, sort, fmFileDomainBean);
					// A failed save comes back null and is left out, so the list can be shorter
					// than the number of file entries.
					if (null != saved) {
						list.add(saved);
					}
				}
			} finally {
				// Closing the ZipInputStream also closes the upload stream it wraps.
				zip.close();
			}
		} catch (IOException e) {
			logger.error("FileService.saveFiles", "Exception", e);
		}
		return list;
	}

	/**
	 * Creates a metadata bean when none is given, then overwrites its name, type, sort, tenant and
	 * root path, so any caller values for those fields are replaced.
	 */
	private FmFileReDomainBean saveBytes(byte[] bytes, String fileName, String tenantCode, String fileSort, FmFileDomainBean fmFileDomainBean) {
		if (null == fmFileDomainBean) {
			fmFileDomainBean = new FmFileDomainBean();
		}
		// Type is the text after the last dot: v.png gives png, and a name without a dot or a null
		// name gives an empty string.
		String fileType = null != fileName && fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.') + 1) : "";
		FileBean fileBean = new FileBean();
		// The back end receives the bytes Base64-encoded, while size records the raw length, e.g.
		// 2 for a two-byte file.
		fileBean.setBytes(Base64.encodeBase64(bytes));
		fileBean.setFileType(fileType);
		fileBean.setOriginalFilename(fileName);
		fileBean.setSize((long) bytes.length);
		List<FileBean> fileBeanList = new ArrayList<FileBean>();
		fileBeanList.add(fileBean);
		fmFileDomainBean.setFileName(fileName);
		fmFileDomainBean.setFileCtype(fileType);
		// A blank sort falls back to FILE_02.
		fmFileDomainBean.setFileSort(StringUtils.isBlank(fileSort) ? "FILE_02" : fileSort);
		fmFileDomainBean.setTenantCode(tenantCode);
		// Root path is the tenant code plus a slash, e.g. T1/ for tenant T1.
		fmFileDomainBean.setRootPath(tenantCode + "/");
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("fm.file.saveFile");
		pmap.putParamToJson("fmFileDomainBean", fmFileDomainBean);
		pmap.putParamToJson("fileBeanList", fileBeanList);
		return htmlIBaseService.senReObject(pmap, FmFileReDomainBean.class);
	}
}
