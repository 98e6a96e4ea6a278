/*
 * Lets a user move curve names between a source list and a destination list, with the source
 * filtered by a logging type chosen in a combo box. Callers fill the combo with setLoggingType and
 * supply the data with setCategory. Each combo selection rebuilds the source from the category's
 * loggings of that type, leaving out names already in the destination. Buttons, double clicks and
 * addCurveSelected move names across. A name leaving the destination returns to the source only
 * when the category holds a curve of the current type under that name. Callers read the result
 * with getSelection, and changes to the lists call curveSelectionChaned.
 */
package cif.datautil.datatreeview.dialogs;

import cif.base.Global;
import cif.dataengine.io.LogCategory;
import cif.dataengine.io.LogCurve;
import cif.dataengine.io.Logging;

import javax.swing.DefaultListModel;

public class CurveSelectionPanel extends javax.swing.JPanel {
	/**
	 * Holds the loggings the source list is built from; it is null until setCategory runs, and
	 * while it is null listSrcCurve leaves the source empty. The unselect handlers look curves up
	 * in it without a null check, so it must be set before names are moved back.
	 */
	private LogCategory logCategory = null;
	/*
	 * source curve model
	 */
	private final DefaultListModel srcModel = new DefaultListModel();
	/*
	 * destination curve model
	 */
	private final DefaultListModel desModel = new DefaultListModel();

        /**
         * Label for the extra combo entry that setLoggingType adds with type -111; listSrcCurve
         * and the unselect handlers treat -111 as matching a curve of any type.
         */
        private static final String ALL
            = java.util.ResourceBundle.getBundle("cif/datautil/datatreeview/dialogs/Bundle").getString("CurveSelectionPanel.allCurves");
	

	/**
	 * Creates new form CurveSelectionPanel
	 */
	public CurveSelectionPanel() {
		initComponents();
	}

	/**
	 * enable or disable logging type combo box, disabled it if the caller
	 * knows curve type when invoking
	 *
	 * @param enable
	 */
	public void setLoggingTypeComboBoxEnable(boolean enable) {
		// Only the enabled state changes; the combo's items and selection, and so the source list,
		// stay as they are.
		this.loggingTypeComboBox.setEnabled(enable);
	}

	/**
	 * notify the selection changed
	 */
	public void curveSelectionChaned() {
	}

	/**
	 * select and add a curve
	 *
	 * @param curveName
	 */
	public void addCurveSelected(String curveName) {
		// The name is appended even if it is not in the source list, and only the first equal
		// source entry is removed. No handler or notification runs. A later type change still
		// leaves the name out of the source, because listSrcCurve skips names in the destination.
		this.desModel.addElement(curveName);
		if (this.srcModel.contains(curveName)) {
			this.srcModel.removeElement(curveName);
		}
	}

	/**
	 * Replaces the data and clears every chosen name, then lists the source for the current type.
	 * When the combo has items but no selection, choosing index 0 fires the item listener, which
	 * calls listSrcCurve instead. With an empty combo the source list keeps its old contents.
	 */
	public void setCategory(LogCategory logCategory) {
		this.logCategory = logCategory;
		this.desModel.removeAllElements();
		if (this.loggingTypeComboBox.getSelectedIndex() > -1) {
			LoggingType lt = (LoggingType) this.loggingTypeComboBox.getSelectedItem();
			this.listSrcCurve(lt.loggingType);
		} else if (this.loggingTypeComboBox.getItemCount() > 0) {
			this.loggingTypeComboBox.setSelectedIndex(0);
		}

	}

	/**
	 * initialize curve selection combo box
	 *
	 * @param types
	 * @param allCurveTypeVisible
	 */
	public void setLoggingType(byte[] types, boolean allCurveTypeVisible) {
		// Items are appended to whatever the combo already holds, so a second call adds another
		// entry for each type; a null array adds no types.
		if (types != null) {
			for (int i = 0; i < types.length; i++) {
				this.loggingTypeComboBox.addItem(new LoggingType(types[i],
					Global.GetLoggingTypeString(types[i])));
			}
		}
		if (allCurveTypeVisible) {
                    this.loggingTypeComboBox.addItem(new LoggingType((byte) -111, ALL));
		}
		// At least one item must be in the combo here, since setSelectedIndex(0) on an empty
		// JComboBox throws IllegalArgumentException. Selecting fires the item listener, which
		// lists the source from the current category, or leaves it empty if setCategory has not
		// run yet.
		this.loggingTypeComboBox.setSelectedIndex(0);
	}

	/**
	 * get the size of selected curve
	 *
	 * @return
	 */
	public int getSelectionCount() {
		return this.desModel.getSize();
	}

	/**
	 * get the selected curve name at index
	 *
	 * @param index
	 * @return
	 */
	public String getSelection(int index) {
		// Valid indices run from 0 to getSelectionCount() - 1, in destination order; outside that
		// range the list model throws ArrayIndexOutOfBoundsException.
		return (String) this.desModel.get(index);
	}

	/**
	 * get selected curve
	 *
	 * @return
	 */
	public String[] getSelection() {
		// Copies the destination in list order into a new array; with no chosen names the result
		// is an empty array, not null.
		int count = this.desModel.getSize();
		String[] selections = new String[count];
		for (int i = 0; i < count; i++) {
			selections[i] = (String) this.desModel.get(i);
		}

		return selections;
	}

	/**
	 * update source model
	 *
	 * @param loggingType
	 */
	private void listSrcCurve(byte loggingType) {
		// Clearing first makes the source show only loggings of the new type. Names moved back
		// earlier by the unselect handlers are dropped and appear again only if they match.
		this.srcModel.removeAllElements();
		if (this.logCategory != null) {

			// Loggings are listed in the category's own order.
			for (int i = 0; i < this.logCategory.getLoggingCount(); i++) {
				Logging log = this.logCategory.getLogging(i);
				// Names already chosen are left out, so a name is never offered in the source
				// while it sits in the destination. The ALL entry (-111) takes curves of any type.
				if ((log.getLoggingType() == loggingType || loggingType == -111 && log instanceof LogCurve)
					&& !this.desModel.contains(log.getName())) {
					this.srcModel.addElement(log.getName());
				}
			}
		}

	}

	/**
	 * logging type for ui display
	 */
	class LoggingType {

		public String loggingTypeString;
		public byte loggingType;

		public LoggingType(byte loggingType, String loggingTypeString) {
			this.loggingType = loggingType;
			this.loggingTypeString = loggingTypeString;
		}

		/**
		 * The combo box shows this string, so the user sees the label rather than the byte.
		 */
		public String toString() {
			return this.loggingTypeString;
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane2 = new javax.swing.JScrollPane();
        desList = new javax.swing.JList();
        buttonPanel = new javax.swing.JPanel();
        selectButton = new javax.swing.JButton();
        unselectButton = new javax.swing.JButton();
        unselectAllButton = new javax.swing.JButton();
        selectAllButton = new javax.swing.JButton();
        loggingTypeComboBox = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        srcList = new javax.swing.JList();

        // The lists display the panel's own models, so every change to srcModel or desModel shows
        // up at once.
        desList.setModel(this.desModel);
        desList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                desListMouseClicked(evt);
            }
        });
        desList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                desListValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(desList);

        org.openide.awt.Mnemonics.setLocalizedText(selectButton, org.openide.util.NbBundle.getMessage(CurveSelectionPanel.class, "CurveSelectionPanel.selectButton.text")); // NOI18N
        selectButton.setToolTipText(org.openide.util.NbBundle.getMessage(CurveSelectionPanel.class, "CurveSelectionPanel.selectButton.toolTipText")); // NOI18N
        // Both move buttons start disabled; the list selection handlers turn each one on only
        // while its list has a selected row.
        selectButton.setEnabled(false);
        selectButton.setMargin(new java.awt.Insets(2, 4, 2, 4));
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(unselectButton, org.openide.util.NbBundle.getMessage(CurveSelectionPanel.class, "CurveSelectionPanel.unselectButton.text")); // NOI18N
        unselectButton.setToolTipText(org.openide.util.NbBundle.getMessage(CurveSelectionPanel.class, "CurveSelectionPanel.unselectButton.toolTipText")); // NOI18N
        unselectButton.setEnabled(false);
        unselectButton.setMargin(new java.awt.Insets(2, 4, 2, 4));
        unselectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unselectButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(unselectAllButton, org.openide.util.NbBundle.getMessage(CurveSelectionPanel.class, "CurveSelectionPanel.unselectAllButton.text")); // NOI18N
        unselectAllButton.setToolTipText(org.openide.util.NbBundle.getMessage(CurveSelectionPanel.class, "CurveSelectionPanel.unselectAllButton.toolTipText")); // NOI18N
        unselectAllButton.setMargin(new java.awt.Insets(2, 4, 2, 4));
        unselectAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unselectAllButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(selectAllButton, org.openide.util.NbBundle.getMessage(CurveSelectionPanel.class, "CurveSelectionPanel.selectAllButton.text")); // NOI18N
        selectAllButton.setToolTipText(org.openide.util.NbBundle.getMessage(CurveSelectionPanel.class, "CurveSelectionPanel.selectAllButton.toolTipText")); // NOI18N
        selectAllButton.setMargin(new java.awt.Insets(2, 4, 2, 4));
        selectAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectAllButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(selectButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(unselectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(selectAllButton)
            .addComponent(unselectAllButton)
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addGap(42, 42, 42)
                .addComponent(selectButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(unselectButton)
                .addGap(14, 14, 14)
                .addComponent(selectAllButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(unselectAllButton)
                .addContainerGap(119, Short.MAX_VALUE))
        );

        // Item events fire for both the deselected and the newly selected item, so listSrcCurve
        // runs twice per change. Both runs read the combo's current selection and build the same
        // list.
        loggingTypeComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                loggingTypeComboBoxItemStateChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(CurveSelectionPanel.class, "CurveSelectionPanel.jLabel1.text")); // NOI18N

        srcList.setModel(this.srcModel);
        srcList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                srcListMouseClicked(evt);
            }
        });
        srcList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                srcListValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(srcList);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(loggingTypeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 154, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(loggingTypeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2)
                    .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

	private void desListValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_desListValueChanged
		// The unselect button follows the destination selection: it is enabled while any row there
		// is selected.
		if (this.desList.getSelectedIndex() < 0) {
			this.unselectButton.setEnabled(false);
		} else {
			this.unselectButton.setEnabled(true);
		}
		this.curveSelectionChaned();

	}//GEN-LAST:event_desListValueChanged

	private void selectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectButtonActionPerformed
		// getSelectedIndices returns indices in ascending order, so the first loop appends the
		// names to the destination in their source order.
		int[] selectionIndices = this.srcList.getSelectedIndices();
		int desInitialCount = this.desModel.getSize();
		for (int i = 0; i < selectionIndices.length; i++) {
			String name = (String) this.srcModel.get(selectionIndices[i]);
			this.desModel.addElement(name);
		}
		// Removing from the last selected index backwards keeps the lower indices still to be read
		// pointing at the same names. For example, with source [a, b, c, d] and b and d selected,
		// d goes first and index 1 still holds b.
		for (int i = selectionIndices.length - 1; i >= 0; i--) {
			String name = (String) this.srcModel.get(selectionIndices[i]);
			this.srcModel.removeElement(name);
		}
		this.srcList.clearSelection();

		// Selects the block just appended and scrolls to it: with 2 names already chosen and 2
		// moved, that is rows 2 to 3.
		this.desList.setSelectionInterval(
			desInitialCount, this.desModel.getSize() - 1);
		this.desList.scrollRectToVisible(this.desList.getCellBounds(
                    desInitialCount, this.desModel.getSize() - 1));

		this.curveSelectionChaned();

	}//GEN-LAST:event_selectButtonActionPerformed

	private void unselectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unselectButtonActionPerformed
		// Indices are walked from highest to lowest so that removing a row does not shift the rows
		// still to be handled.
		int[] selectionIndices = this.desList.getSelectedIndices();
		LoggingType loggingType = (LoggingType) this.loggingTypeComboBox.getSelectedItem();
		String curveName = "";
		for (int i = selectionIndices.length - 1; i >= 0; i--) {

			curveName = this.desModel.getElementAt(selectionIndices[i]).toString();

			// A name goes back only if the category has a curve of the current combo type with
			// that name. -111 uses getLogCurve, while 1, 2 and 3 use getLogCurve1D, 2D and 3D. Any
			// other type value sends nothing back, and in every case the name leaves the
			// destination.
			switch (loggingType.loggingType) {
				case -111:
					if (this.logCategory.getLogCurve(curveName) != null) {
						// Returned names go to the end of the source list, not back to their
						// earlier position.
						this.srcModel.addElement(curveName);
					}
					break;
				case 1:
					if (this.logCategory.getLogCurve1D(curveName) != null) {
						this.srcModel.addElement(curveName);
					}
					break;
				case 2:
					if (this.logCategory.getLogCurve2D(curveName) != null) {
						this.srcModel.addElement(curveName);
					}
					break;
				case 3:
					if (this.logCategory.getLogCurve3D(curveName) != null) {
						this.srcModel.addElement(curveName);
					}
					break;
			}

			this.desModel.remove(selectionIndices[i]);
			// Notifies once per removed name, not once for the whole batch.
			this.curveSelectionChaned();
		}


	}//GEN-LAST:event_unselectButtonActionPerformed

	private void unselectAllButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unselectAllButtonActionPerformed
		int rowCount = this.desModel.getSize();
		LoggingType loggingType = (LoggingType) this.loggingTypeComboBox.getSelectedItem();
		String curveName = "";
		// Walking from the last row means index i always points at the current last row. The
		// destination ends empty, and passing names reach the source in reverse destination order.
		for (int i = rowCount - 1; i >= 0; i--) {
			curveName = this.desModel.getElementAt(i).toString();
			this.desModel.remove(i);
			switch (loggingType.loggingType) {
				case -111:
					if (this.logCategory.getLogCurve(curveName) != null) {
						this.srcModel.addElement(curveName);
					}
					break;
				case 1:
					if (this.logCategory.getLogCurve1D(curveName) != null) {
						this.srcModel.addElement(curveName);
					}
					break;
				case 2:
					if (this.logCategory.getLogCurve2D(curveName) != null) {
						this.srcModel.addElement(curveName);
					}
					break;
				case 3:
					if (this.logCategory.getLogCurve3D(curveName) != null) {
						this.srcModel.addElement(curveName);
					}
					break;
			}
		}
		this.curveSelectionChaned();
	}//GEN-LAST:event_unselectAllButtonActionPerformed

	private void selectAllButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectAllButtonActionPerformed
		// Returning on an empty source skips the notification, since nothing moves.
		if (this.srcModel.getSize() == 0) {
			return;
		}

		for (int i = 0; i < this.srcModel.getSize(); i++) {
			// Names keep their source order at the end of the destination. The source is cleared
			// only after the copy, so the loop bound does not change during the loop.
			this.desModel.addElement(this.srcModel.elementAt(i));
		}
		this.srcModel.removeAllElements();
		this.curveSelectionChaned();
	}//GEN-LAST:event_selectAllButtonActionPerformed

	private void srcListValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_srcListValueChanged
		// The select button is enabled only while the source list has a selected row.
		if (this.srcList.getSelectedIndex() < 0) {
			this.selectButton.setEnabled(false);
		} else {
			this.selectButton.setEnabled(true);
		}
		this.curveSelectionChaned();
	}//GEN-LAST:event_srcListValueChanged

	private void srcListMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_srcListMouseClicked

		// A click that leaves no row selected does nothing and sends no notification.
		if (this.srcList.getSelectedIndex() < 0) {
			return;
		}
		// A double click moves only the first selected name, the one getSelectedValue returns,
		// even when several rows are selected; a single click only notifies.
		if (evt.getClickCount() > 1) {
			Object name = this.srcList.getSelectedValue().toString();
			this.desModel.addElement(name);
			this.srcModel.removeElement(name);
			this.srcList.clearSelection();
		}
		this.curveSelectionChaned();
	}//GEN-LAST:event_srcListMouseClicked

	private void loggingTypeComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_loggingTypeComboBoxItemStateChanged
		LoggingType lt = (LoggingType) this.loggingTypeComboBox.getSelectedItem();
		this.listSrcCurve(lt.loggingType);
	}//GEN-LAST:event_loggingTypeComboBoxItemStateChanged

	private void desListMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_desListMouseClicked

		if (this.desList.getSelectedIndex() < 0) {
			return;
		}

		// A double click removes the first entry equal to the first selected name. It then sends
		// that name back to the source under the same type test as the unselect button.
		if (evt.getClickCount() > 1) {
			String curveName = this.desList.getSelectedValue().toString();
			this.desModel.removeElement(curveName);
			this.desList.clearSelection();
			LoggingType loggingType = (LoggingType) this.loggingTypeComboBox.getSelectedItem();
			switch (loggingType.loggingType) {
				case -111:
					if (this.logCategory.getLogCurve(curveName) != null) {
						this.srcModel.addElement(curveName);
					}
					break;
				case 1:
					if (this.logCategory.getLogCurve1D(curveName) != null) {
						this.srcModel.addElement(curveName);
					}
					break;
				case 2:
					if (this.logCategory.getLogCurve2D(curveName) != null) {
						this.srcModel.addElement(curveName);
					}
					break;
				case 3:
					if (this.logCategory.getLogCurve3D(curveName) != null) {
						this.srcModel.addElement(curveName);
					}
					break;
			}
		}
		// Any click with a selected row notifies, whether or not a name moved.
		this.curveSelectionChaned();
	}//GEN-LAST:event_desListMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JList desList;
    private javax.swing.JComboBox loggingTypeComboBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JButton selectAllButton;
    private javax.swing.JButton selectButton;
    private javax.swing.JList srcList;
    private javax.swing.JButton unselectAllButton;
    private javax.swing.JButton unselectButton;
    // End of variables declaration//GEN-END:variables
}
